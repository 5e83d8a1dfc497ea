package com.milavia.mall.common.target;

import android.content.Context;

/**
 * 描　述：Target 指令集合
 */
public interface ITargetOperation {

    /**
     * 执行指令
     * @param operationBean 指令内容
     */
    void apply(Context context,OperationBean operationBean);
}
