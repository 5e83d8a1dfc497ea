/*
 * Global completion listener for the router: it ignores success and turns every failure into a
 * long toast built from the request's error message or a status-code default.
 */
package com.milavia.card.common;

import android.text.TextUtils;

import com.milavia.mall.common.widget.MyToast;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 自定义实现导航回调接口，主要处理全局统一的错误处理。
 */
public class OnRouterCompleteListenerImpl implements OnCompleteListener {
    public static final OnRouterCompleteListenerImpl INSTANCE = new OnRouterCompleteListenerImpl();
    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        // An error message stored on the request wins; only when it is null or empty does the
        // result code pick one of the fixed messages.
        String msg = request.getStringField("com.sankuai.waimai.router.core.error.msg", null);
        if (TextUtils.isEmpty(msg)) {
            switch (resultCode) {
                case 400:
                    msg = "跳转失败：请检查Context 或 URI是否正确！";
                    break;
                case 403:
                    msg = "跳转失败：没有跳转权限！";
                    break;
                case 404:
                    msg = "跳转失败：未找到跳转目标！";
                    break;
                default:
                    msg = "跳转失败！";
                    break;
            }
        }
 
        // The code is always appended, so a 404 without a stored message shows the not-found text
        // followed by (404).
        msg += "(" + resultCode + ")";
        if (Debugger.isEnableDebug()) { // 如果是测试包，显示完整URI，帮助错误定位
            msg += "\n" + request.getUri().toString();
            MyToast.getInstance().showLong(msg);
        } else {
            MyToast.getInstance().showLong(msg);
        }
    }
}
