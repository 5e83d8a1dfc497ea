/*
 * Parses scanned text for a callback part, then either opens that part as a web page or sends it
 * as a GET request, and returns it. The text after "callback=" is kept. If that text ends in
 * "callbacktype=1" it goes to the web router, and otherwise the request code selects the GET path.
 */
package com.milavia.mall.common.android.event;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyToast;

/**
 * 扫描二维码去解析返回的结果
 */
public class ScanResultSupport {
    public static final String CALL_BACK_TYPE = "callbacktype=";
    public static final String CALL_BACK = "callback=";

    /**
     * Returns an empty string when the text is empty or when either marker is missing, and shows a
     * toast when a marker is missing.
     */
    public static String interceptScanResult(Context context, String requestCode, String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            return "";
        }
        int index = scanResult.indexOf(CALL_BACK);
        if (index < 0) {
            MyToast.getInstance().show("扫码错误-1！");
            return "";
        }
        String result1 = scanResult.substring(index + CALL_BACK.length());
        index = result1.indexOf(CALL_BACK_TYPE);
        if (index < 0) {
            MyToast.getInstance().show("扫码错误-2！");
            return "";
        }
        // 回调类型为1时直接打开网页
        if ("1".equals(result1.substring(index + CALL_BACK_TYPE.length()))) {
            MyRouter.goWeb(context, result1);
        } else if ("index_scan".equals(requestCode)) {
            doGet(result1, result1);
        } else if ("web_scan".equals(requestCode)) {
            doGet(result1, result1);
        }
        // Returned even when neither request code matched and nothing was sent.
        return result1;
    }

    /**
     * The same string is used as both the request tag and the URL, and the success callback only
     * returns false without reading the response.
     */
    private static void doGet(String requestTag, String result) {
        new HttpRequest
                .Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String requestTag, ResponseResultBean responseResultBean) {
                        return false;
                    }
                })
                .setRequestTag(requestTag)
                .setParameters(null)
                .setUrl(result)
                .builder()
                .httpGet();
    }
}
