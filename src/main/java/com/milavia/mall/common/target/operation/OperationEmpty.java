/*
 * Fallback for modes with no registered operation: it performs no action and only logs the
 * unmatched mode through MLog.d.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.MLog;

public class OperationEmpty implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        MLog.d("在Target策略仓库中没有找到该 MODE = " + bean.getMode());
    }
}
