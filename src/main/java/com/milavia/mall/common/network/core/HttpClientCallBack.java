/*
 * Turns the network library's raw callbacks into app-level HttpRequestCallBack events. onConvert
 * parses the body with fastjson into a Response holding code, message, data and error. onSuccess
 * then routes on the business code: 200 goes to the caller's onSuccess, while 401 and 202 first
 * open the login or city-agent screen and then report an error. onSuccess, onError and onCancel
 * each call the caller's onComplete before the outcome callback. Any non-empty server message is
 * also shown as a toast.
 */
package com.milavia.mall.common.network.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.network.callback.HttpCallback;
import com.milavia.network.config.Method;
import com.milavia.network.model.Response;
import com.milavia.network.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;

public class HttpClientCallBack extends HttpCallback<Response> {

    /**
     * App-level receiver of all events; it may be null, and each forwarding step checks it first,
     * so a null receiver only gets logging.
     */
    private HttpRequestCallBack callBack;

    /**
     * Read only in onSuccess to get the HTTP method, so it must be non-null whenever callBack is
     * non-null.
     */
    private HttpRequest request;

    public HttpClientCallBack(HttpRequestCallBack callBack, HttpRequest request) {
        this.callBack = callBack;
        this.request = request;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        if (callBack != null) {
            // The caller learns of the start with the tag held by the base callback, since no tag
            // is passed here.
            callBack.onStart(this.getTag());
        }
    }

    @Override
    public Response onConvert(String tag, String result) {
        MLog.d("原始数据："+result);
        Response response = new Response();
        // A null body, an empty body or the literal text "null" is reported through onError, yet
        // an unfilled Response is still returned to the library.
        if (result == null || result.length()==0 || "null".equals(result)) {
            onError(tag, "数据不正常！" );
        } else {
            // fastjson's getIntValue yields 0 when "code" is absent, so a body without a code ends
            // up outside the 200 branch in onSuccess. data is kept as a raw string.
            JSONObject jsonObject = JSON.parseObject(result);
            response.setCode(jsonObject.getIntValue("code"));
            response.setMessage(jsonObject.getString("message"));
            response.setData(jsonObject.getString("data"));
            response.setError(jsonObject.getString("error"));
            // A body that fails isSuccess() is only logged here; the parsed response is returned
            // and its business code is reported to the caller in onSuccess.
            if(response.isSuccess()){
                MLog.d("数据解析成功");
            }else{
                MLog.d(String.format("业务码：【%s】%s", tag, response.getMessage()));
            }
        }
        return response;
    }

    @Override
    public void onSuccess(String tag, Response result) {
        MLog.d(String.format("成功：【%s】%s", tag,result.getData()));
        if (callBack != null) {
            callBack.onComplete(tag);
            // A GET made while the device is offline is flagged as cache data before it reaches
            // the caller.
            if(Method.GET == request.getBuilder().getMethod() && !NetworkUtils.isNetWorkAvailable()){
                result.setCacheData(true);
            }
            // A result that reports isNull goes to onError with its own code and is never checked
            // against 200.
            if(result.isNull()){
                callBack.onError(tag, result.getCode(), "数据出错:" + result.getMessage());
            }else{
                // Example: code 401 closes all activities, opens login from the current activity,
                // closes the main activity, then calls onError with 401. Code 202 opens the
                // city-agent screen, then calls onError with 202. Any other non-200 code only
                // calls onError.
                if (result.getCode() == 200) {
                    callBack.onSuccess(tag, new ResponseResultBean().dataCopy(result));
                }else {
                    if (result.getCode() == 401){
                        AppManager.newInstance().finishAllActivity();
                        MyRouter.goLogin(AppManager.newInstance().currentActivity());
                        AppManager.newInstance().finishMainActivity();
                    }else if (result.getCode()==202){
                        MyRouter.goCityAgent(AppManager.newInstance().currentActivity());
                    }
                    callBack.onError(tag, result.getCode(), "业务出错:" + result.getMessage());
                }
            }
            // 有 message 字段需要 toast 提示用户
            if (! TextUtils.isEmpty(result.getMessage())) {
                MyToast.getInstance().showDialogToast(result.getMessage());
            }
        }
    }

    @Override
    public void onError(String tag, String msg) {
        MLog.d(String.format("失败：【%s】%s", tag,msg));

        if (callBack != null) {
            callBack.onComplete(tag);
            // Failures that come from here carry code 0, which keeps them apart from the server's
            // business codes that onSuccess passes on.
            callBack.onError(tag, 0, msg);
        }
    }

    @Override
    public void onCancel(String tag) {
        if (callBack != null) {
            callBack.onComplete(tag);
            // The caller gets onComplete first and then onCancel, in the same order as the other
            // outcomes.
            callBack.onCancel(tag);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (callBack != null) {
            // Completion of the stream is reported with the base callback's tag, separately from
            // the per-outcome onComplete calls above.
            callBack.onComplete(this.getTag());
        }
    }
}
