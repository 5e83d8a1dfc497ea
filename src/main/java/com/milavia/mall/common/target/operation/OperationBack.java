/*
 * Ignores both context and param and calls AppManager's finishCurrentActivity, so the outcome does
 * not depend on which context ran the target.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;

/**
 * 描　述：返回事件
 */
public class OperationBack implements ITargetOperation {


    @Override
    public void apply(Context context, OperationBean bean) {
        AppManager.newInstance().finishCurrentActivity();
    }
}
