/*
 * Bottom-aligned dialog that shows a grid of share targets and is created through the nested
 * Builder. build constructs the dialog, whose constructor inflates the layout and wires the cancel
 * button, then calls initData to attach a ShareAdapter and an item-click handler. show sets the
 * window's width, height, gravity and animation and installs the inflated view only after
 * super.show. Tapping an item copies the link, hands over the image URL or shares to the chosen
 * target, and then dismisses the dialog.
 */
package com.milavia.third.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavia.third.R;
import com.milavia.third.share.ShareBuilder;
import com.milavia.third.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    private GridView mGv;
    private View view;
    private ShareAdapter adapter;

    private ShareDialog(Context context) {
        super(context, R.style.common_dialog);

        initViews(context);
    }

    private void initViews(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The view is inflated without a parent and kept in a field; it is not attached until show
        // calls setContentView.
        view = View.inflate(context, R.layout.third_share_dialog, null);

        mGv = view.findViewById(R.id.third_gv_share);
        ((TextView) view.findViewById(R.id.third_tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With three columns, the seven default targets fill two full rows and put one item on a
        // third row.
        mGv.setNumColumns(3);
    }

    @Override
    public void show() {
        // Each call to show re-applies the window attributes and sets the content view again.
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // Full width, wrapped height, pinned to the bottom edge.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
            // 设置动画
            dialogWindow.setWindowAnimations(R.style.popwindow_style);
            dialogWindow.setContentView(view);
        }
    }

    private void initData(final Activity activity, List<Integer> targetList, final ShareBuilder shareBuilder,final DownloadImageListener downloadImageListener) {

        // view's context is the Activity passed to build, because the constructor inflated the
        // view with it.
        adapter = new ShareAdapter(view.getContext(), targetList);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                // 1000：复制链接，10000：下载图片，其他：分享到对应平台
                if ((Integer) adapter.getItem(position) == 1000) {
                    StringUtils.copyText(activity, shareBuilder.getTextOrWebUrl());
                    Toast.makeText(activity, R.string.copy_url_success, Toast.LENGTH_SHORT).show();
                } else if ((Integer) adapter.getItem(position) == 10000) {
                    // Without a listener, choosing download only closes the dialog.
                    if (downloadImageListener != null){
                        downloadImageListener.onDownload(shareBuilder.getImageUrl());
                    }

                } else {
                    // Any other code, for example 200, is set as the ShareBuilder's target before
                    // share runs.
                    shareBuilder.setShareTarget((Integer) adapter.getItem(position)).share(activity);
                }
                // This runs after each of the three branches, so a tap on an item closes the
                // dialog.
                dismiss();
            }
        });
        mGv.setAdapter(adapter);
    }

    public static class Builder {

        /**
         * Default targets used when setTargetList is not called, built as an anonymous ArrayList
         * subclass filled by an instance initializer. Codes 400, 500 and 10000 appear only if a
         * custom list includes them.
         */
        private List<Integer> targetList = new ArrayList<Integer>() {
            {
                add(100);
                add(101);
                add(103);
                add(200);
                add(201);
                add(300);
                add(1000);
            }
        };
        /**
         * Default content used when setShareBuilder is never called.
         */
        private ShareBuilder shareBuilder = new ShareBuilder();
        private DownloadImageListener downloadImageListener;

        /**
         * 设置可以分享到的目标平台的列表
         *
         * @param targetList 目标平台列表
         * @return
         */
        public Builder setTargetList(List<Integer> targetList) {
            // The list is passed to ShareAdapter unchanged; a null list makes the adapter fail
            // when the grid asks for its count.
            this.targetList = targetList;
            return this;
        }

        /**
         * 设置分享的内容
         *
         * @param shareBuilder
         * @return
         */
        public Builder setShareBuilder(ShareBuilder shareBuilder) {
            this.shareBuilder = shareBuilder;
            return this;
        }

        /**
         * 设置下载的回调接口
         *
         * @param downloadImageListener 下载的回调接口
         * @return
         */
        public Builder setDownload(DownloadImageListener downloadImageListener) {
            this.downloadImageListener = downloadImageListener;
            return this;

        }

        /**
         * 构建一个{@link ShareDialog}
         *
         * @param activity
         * @return
         */
        public ShareDialog build(final Activity activity) {
            // Each build creates a new dialog, but the Builder's list and ShareBuilder are shared
            // by every dialog built from it.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.initData(activity, targetList, shareBuilder,downloadImageListener);
            return shareDialog;
        }
    }
}
