/*
 * Process-wide holder for one LoadingDialog, created lazily with double-checked locking; volatile
 * on instance makes the second null check see a fully built object. show either retitles the
 * dialog that is already showing or creates and shows a new one, while dismiss and onDestroy close
 * it.
 */
package com.milavia.mall.common.widget.loading;

import android.content.Context;

import com.milavia.mall.common.util.HzwLog;

public class LoadingHelper {

    private static volatile LoadingHelper instance;

    public static LoadingHelper newInstance() {
        if (null == instance) {
            synchronized (LoadingHelper.class) {
                if (null == instance) {
                    instance = new LoadingHelper();
                }
            }
        }
        return instance;
    }

    private LoadingDialog mLoadingDialog;

    private LoadingHelper() {
    }

    public void show(Context context) {
        this.show(context, "");
    }

    public void show(Context context, String text) {
        this.show(context, text, true);
    }

    public void show(Context context, String text, boolean isCancelable) {
        // While a dialog is showing, only its title changes; the context and isCancelable of this
        // call are ignored.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.setTitle(text);
        } else {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setTitle(text);
            mLoadingDialog.setCancelable(isCancelable);
            mLoadingDialog.show();
            HzwLog.e("调用菊花");
        }
    }

    public void dismiss() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            HzwLog.e("调用菊花隐藏");
        }
    }

    /**
     * Drops the reference after closing, so the next show builds a fresh dialog.
     */
    public void onDestroy() {
        this.dismiss();
        this.mLoadingDialog = null;
    }
}
