/*
 * Ignores context and param and calls MyRouter.goHome, unlike the other routing operations, which
 * pass the context along.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.router.MyRouter;

/**
 * 描　述：跳转首页
 */
public class OperationGoIndex implements ITargetOperation {
    @Override
    public void apply(Context context, OperationBean bean) {
        MyRouter.goHome();
    }
}
