/*
 * One pager page: shows a single bean in a zoomable image view, plus a play icon for video beans.
 * newInstance stores the bean in the fragment arguments. onViewCreated reads it back, wires taps
 * and long presses, and loads the image with Glide from the source chosen by the bean's mode. A
 * single tap goes back through the activity's exit animation, and a long press opens a one-item
 * menu that saves the image through BitmapUtils.
 */
package com.milavia.base.library.library.imagebrowser.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.milavia.base.library.R;
import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;
import com.milavia.base.library.library.imagebrowser.utils.BitmapUtils;
import com.milavia.base.library.library.video.VideoPlayerActivity;
import com.zhihu.matisse.zoom.ImageViewTouch;
import com.zhihu.matisse.zoom.ImageViewTouchBase;

import java.io.File;

public class ImageBrowserItemFragment extends Fragment {

    private ImageViewTouch mImageViewTouch;
    private ImageBrowserBean mBrowserBean;

    public static ImageBrowserItemFragment newInstance(ImageBrowserBean bean) {
        ImageBrowserItemFragment fragment = new ImageBrowserItemFragment();
        Bundle bundle = new Bundle();
        // Keeping the bean in the arguments lets it survive when the state adapter destroys and
        // recreates this fragment.
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resource_image_browser_item_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no bean, the page stays blank: no listeners are wired and nothing
        // is loaded.
        if (getArguments() == null) {
            return;
        }
        mBrowserBean = getArguments().getParcelable("bean");
        if (mBrowserBean == null) {
            return;
        }


        View videoIconView = view.findViewById(R.id.base_library_image_browser_item_video_icon);
        if (mBrowserBean.isVideo()) {
            videoIconView.setVisibility(View.VISIBLE);
            // Tapping the icon opens the video player with the bean's link and url.
            videoIconView.setOnClickListener(v -> {
                VideoPlayerActivity.goVideoPlayer(getContext(), mBrowserBean.getLink(), mBrowserBean.getUrl());
            });
        } else {
            videoIconView.setVisibility(View.GONE);
        }


        mImageViewTouch = view.findViewById(R.id.base_library_image_browser_image_view);
        mImageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mImageViewTouch.setSingleTapListener(() -> {
            // Going through the activity's onBackPressed runs the exit animation; any other host
            // activity is simply finished.
            if (getActivity() instanceof ImageBrowserActivity) {
                ((ImageBrowserActivity) getActivity()).onBackPressed();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });

        // Returning true consumes the long press, so no further click handling follows it.
        mImageViewTouch.setOnLongClickListener((v) -> {
            showMenuDialog();
            return true;
        });


        int imageMode = mBrowserBean.getImageMode();
        // Mode 1 loads the Uri, mode 2 loads the path as a File, and any other value, including 3
        // from parseByUrl, loads the URL string.
        switch (imageMode) {
            case 1://Uri
                Glide.with(this).load(mBrowserBean.getUri()).into(mImageViewTouch);
                break;
            case 2: //本地文件
                Glide.with(this).load(new File(mBrowserBean.getPath())).into(mImageViewTouch);
                break;
            default: //网络url
                Glide.with(this).load(mBrowserBean.getUrl()).into(mImageViewTouch);
                break;
        }
    }

    /**
     * Resets the image matrix; before the view is created there is no image view, so nothing
     * happens.
     */
    public void resetView() {
        if (mImageViewTouch != null) {
            mImageViewTouch.resetMatrix();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 弹出菜单
     */
    protected void showMenuDialog() {
        // No menu is shown without a context or a bean, for example after detach or when the
        // arguments were missing.
        if (getContext() == null || mBrowserBean == null) {
            return;
        }

        String text = "保存至相册";
        String[] listStr = new String[]{text};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(listStr, (dialog, which) -> {
            dialog.dismiss();
            // which is the index of the tapped item; 0 is the only entry.
            switch (which) {
                case 0:
                    if (mBrowserBean != null) {
                        BitmapUtils.saveImageToGallery(getContext(), mBrowserBean);
                    }
                    break;
            }
        });
        builder.setCancelable(true);
        builder.show();
    }
}
