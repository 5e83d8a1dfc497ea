/*
 * Passes the param string, which may be empty, unchecked to MyRouter.goShowDialogByTarget along
 * with the context.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.router.MyRouter;

/**
 * 描　述：页面提示框
 */
public class OperationAlertPage implements ITargetOperation {

    @Override
    public void apply(Context context,OperationBean bean) {
        MyRouter.goShowDialogByTarget(context, bean.getParamStr());
    }

}
