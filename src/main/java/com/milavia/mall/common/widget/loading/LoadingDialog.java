/*
 * A Dialog whose content is a fixed loading layout, themed with common_progress_dialog unless a
 * theme resource is passed. onStart and onStop bracket the time the dialog is on screen and call
 * the private rotate hooks at those two points.
 */
package com.milavia.mall.common.widget.loading;

import android.app.Dialog;
import android.content.Context;

import com.milavia.mall.common.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.common_progress_dialog);
        initViews(context);
    }

    public LoadingDialog(Context context, int themeRes) {
        super(context, themeRes);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.common_dialog_loading_layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startRotateAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRotateAnim();
    }

    private void startRotateAnim() {

    }

    private void stopRotateAnim() {

    }
}
