/*
 * Shows a message dialog built from an object param with title and msg keys; msg is required, and
 * nothing is shown when the param or msg is absent.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.widget.MyDialog;

/**
 * 描　述：底部提示框
 */
public class OperationAlertBottom implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        JSONObject param = bean.getParam();
        if(param!=null&&!param.isEmpty()){
            String title = param.getString("title");
            String msg = param.getString("msg");
            if(!TextUtils.isEmpty(msg)){
                // A missing or empty title falls back to the fixed title OperationAlert uses, so a
                // param of just msg "hi" shows "hi" under that title.
                title = TextUtils.isEmpty(title)?"温馨提示":title;
                MyDialog.showMessageDialog(context, title, msg, "确定", null);
            }
        }
    }

}
