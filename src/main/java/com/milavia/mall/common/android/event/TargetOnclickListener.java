/*
 * Runs a target bean's action on click, skipping null or empty targets and posting the action to
 * the clicked view's queue, using that view's context.
 */
package com.milavia.mall.common.android.event;

import android.view.View;

import com.milavia.mall.common.target.TargetBean;

public class TargetOnclickListener implements View.OnClickListener {
    private TargetBean targetBean;

    public TargetOnclickListener(TargetBean targetBean) {
        this.targetBean = targetBean;
    }

    @Override
    public void onClick(View v) {
        if (targetBean != null && !targetBean.isEmpty()) {
            v.post(() -> targetBean.go(v.getContext()));
        }
    }
}
