/*
 * Shows an update prompt built from a VersionBean that must be set before the dialog is first
 * shown, because onCreate reads it. A missing bean or type 0 dismisses it at once; type 1 shows a
 * close button, while type 2 hides it, leaving a dialog that cannot be cancelled. The main button
 * opens the bean's apk URL in the system browser.
 */
package com.milavia.card.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.card.R;
import com.milavia.card.mvp.bean.VersionBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.dialog.Dialog;

public class VersionDialog extends Dialog {

    private VersionBean versionBean;

    public VersionDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.app_dialog_version_layout);
    }

    public void setVersionBean(VersionBean bean){
        this.versionBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(versionBean == null || versionBean.getType() == 0){
            dismiss();
            return;
        }

        ImageView closeView = findViewById(R.id.app_dialog_version_close);
        if(versionBean.getType() == 1){
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(v -> VersionDialog.super.dismiss());
        }else if(versionBean.getType() == 2){
            // INVISIBLE keeps the close button's space, and clearing the listener means a tap on
            // that area does nothing.
            closeView.setVisibility(View.INVISIBLE);
            closeView.setOnClickListener(null);
        }

        TextView remarkView = findViewById(R.id.app_dialog_version_list);
        // Each element becomes a numbered line, e.g. elements "A" and "B" give "1、A\n2、B\n"; a
        // null or empty result falls back to the fixed text.
        String [] remarks = StringUtils.toArray(versionBean.getRemark(),";");
        if(remarks == null || remarks.length == 0){
            remarkView.setText("版本更新");
        }else {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < remarks.length; ++i){
                builder.append(String.valueOf(i+1)).append("、").append(remarks[i]).append("\n");
            }
            remarkView.setText(builder.toString());
        }
        findViewById(R.id.app_dialog_version_button).setOnClickListener(v -> {
            // The button does not dismiss, so the dialog stays open after the browser is launched.
            MyRouter.goWebWithSystemBrowser(getContext(),versionBean.getApkUrl());
        });

    }
}
