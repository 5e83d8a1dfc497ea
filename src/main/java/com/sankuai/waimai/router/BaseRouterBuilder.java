/*
 * Collects the target address, parameters and navigation options for one router jump into a
 * DefaultUriRequest, then fires it. The constructor builds the request from the URL, prefixing a
 * scheme and host when the URL lacks either, and copies the URL's query parameters and an optional
 * extra map into it as extras. The setters only record options in fields and return the builder
 * for chaining. start copies each option that was set onto the request and then hands the request
 * to Router.startUri.
 */
package com.sankuai.waimai.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.utils.RouterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class BaseRouterBuilder<T extends BaseRouterBuilder> {

    private boolean isSkipInterceptors = false;     //是否跳过拦截器
    private OnCompleteListener onCompleteListener;  //跳转完成的回调
    /**
     * Boxed so that null can mean "not set"; start applies each of these only when it is non-null.
     */
    private Integer routerFrom;
    private Integer requestCode;
    private Integer resultCode;
    private Integer enterAnim;
    private Integer exitAnim;
    private Integer flags;
    /**
     * Created once in the constructor; every addParams call writes into it, and start configures
     * and sends this same object.
     */
    private DefaultUriRequest uriRequest;

    /**
     * A null or empty url throws NullPointerException. hasSchemeHost and schemeHost are used only
     * to complete a url that is missing its scheme or host.
     */
    public BaseRouterBuilder(Context context,String hasSchemeHost,String schemeHost, String url,HashMap<String,String> paramasMap){
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("Target路径地址不能为空！");
        }

        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            // If either prefix part is empty, the relative url is passed on unchanged.
            if (!TextUtils.isEmpty(hasSchemeHost) && !TextUtils.isEmpty(schemeHost)) {
                // Joins RouterUtils.schemeHost's result and the relative url with a slash: if it
                // returns P, "detail/page?id=3" becomes "P/detail/page?id=3". Both uri and url are
                // replaced, so the query parsing below reads the completed address.
                String targeturl = String.format("%s/%s", RouterUtils.schemeHost(hasSchemeHost,schemeHost), url);
                uri = Uri.parse(targeturl);
                url = targeturl;
            }
        }

        // The request gets the possibly completed url and a fresh empty map; all parameters are
        // added afterwards through putExtra.
        uriRequest = new DefaultUriRequest(context,url,new HashMap<String,Object>());

        //解析URI中的参数
        Set<String> names = uri.getQueryParameterNames();
        // Query parameters become String extras: "?id=3&from=home" adds id="3" and from="home".
        // For a repeated name, getQueryParameter returns only the first value.
        if(names !=null && !names.isEmpty()){
            for (String name : names) {
                addParams(name,uri.getQueryParameter(name));
            }
        }

        //添加额外传入的参数
        if(paramasMap!=null && !paramasMap.isEmpty()){
            // Extra map entries are put after the query parameters, so for a key present in both,
            // the map's value is written last.
            for (String key : paramasMap.keySet()) {
                addParams(key,paramasMap.get(key));
            }
        }
    }


    /**
     * 设置跳转完成的回调
     * @param onCompleteListener OnCompleteListener
     */
    public T setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        // The unchecked cast assumes this instance is a T, which holds for a subclass that passes
        // itself as the type argument. Every setter and addParams overload returns the builder
        // this way.
        return (T)this;
    }

    /**
     * 设置路由请求来源
     * @param routerFrom int
     */
    public T setRouterFrom(int routerFrom) {
        this.routerFrom = routerFrom;
        return (T)this;
    }

    /**
     * 设置请求码
     *
     * @param requestCode 请求码
     */
    public T setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return (T)this;
    }

    /**
     * 设置响应码
     *
     * @param resultCode 响应码
     */
    public T setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return (T)this;
    }

    /**
     * 设置过渡动画
     *
     * @param enterAnim enterAnim
     */
    public T setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
        return (T)this;
    }

    /**
     * 设置过渡动画
     *
     * @param exitAnim exitAnim
     */
    public T setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
        return (T)this;
    }

    /**
     * 设置Intent的flags
     *
     * @param flags intent.flags
     */
    public T setFlags(int flags) {
        this.flags = flags;
        return (T)this;
    }

    /**
     * 设置跳过拦截器
     * @param isSkipInterceptors 设置跳过拦截器
     */
    public T setSkipInterceptors(boolean isSkipInterceptors) {
        this.isSkipInterceptors = isSkipInterceptors;
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, String value) {
        // Each overload forwards to the matching putExtra overload, so the value keeps its type as
        // an extra. The constructor uses this String overload.
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, int value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, boolean value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, long value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, float value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, double value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, Serializable value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParams(String name, Bundle value) {
        uriRequest.putExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParamsIntegerArrayList(String name, ArrayList<Integer> value) {
        // These need their own names because ArrayList<Integer> and ArrayList<String> erase to the
        // same type and could not coexist as overloads.
        uriRequest.putIntentIntegerArrayListExtra(name, value);
        return (T)this;
    }

    /**
     * 添加请求参数
     */
    public T addParamsStringArrayList(String name, ArrayList<String> value) {
        uriRequest.putIntentStringArrayListExtra(name, value);
        return (T)this;
    }

    /**
     * Returns the live request, so changes made through it before start are sent along.
     */
    public DefaultUriRequest getUriRequest(){
        return uriRequest;
    }

    public void start(){
        // Options reach the request only here, so the setters may be called in any order before
        // start.
        if (routerFrom != null) {
            uriRequest.from(routerFrom);
        }
        if (requestCode != null) {
            uriRequest.activityRequestCode(requestCode);
        }
        if (resultCode != null) {
            uriRequest.setResultCode(resultCode);
        }
        // The transition is set only when both animations were given; supplying one alone has no
        // effect.
        if (enterAnim != null && exitAnim != null) {
            uriRequest.overridePendingTransition(enterAnim, exitAnim);
        }
        if (flags != null) {
            uriRequest.setIntentFlags(flags);
        }
        // Only true triggers skipInterceptors; false makes no call at all.
        if (isSkipInterceptors) {
            uriRequest.skipInterceptors();
        }
        //跳转完成的回调
        if(onCompleteListener!=null){
            uriRequest.onComplete(onCompleteListener);
        }

        // Setter calls made after this point change only the builder's fields and are not sent
        // unless start runs again.
        Router.startUri(uriRequest);
    }
}
