// Stand-in for the router library's root handler (the library is not served): finds the registered activity
// and starts it with the request's extras, then reports to the request's and the global listener.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultRootUriHandler {
    /** a request from outside the app may only open exported routes */
    public static final int FROM_EXTERNAL = 1;

    private final Context context;
    private final String defaultScheme;
    private final String defaultHost;
    private final UriAnnotationHandler uriAnnotationHandler = new UriAnnotationHandler();
    private OnCompleteListener globalOnCompleteListener;

    public DefaultRootUriHandler(Context context, String defaultScheme, String defaultHost) {
        this.context = context;
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        this.globalOnCompleteListener = listener;
    }

    public UriAnnotationHandler getUriAnnotationHandler() {
        return uriAnnotationHandler;
    }

    public void startUri(UriRequest request) {
        Uri uri = request.getUri();
        String scheme = uri.getScheme() == null ? defaultScheme : uri.getScheme();
        String host = uri.getHost() == null ? defaultHost : uri.getHost();
        String key = UriAnnotationHandler.key(scheme, host, uri.getPath());
        // This stub only does an exact scheme, host and path lookup, while the library also runs
        // interceptors and its other handlers before ending in 404.
        Class<?> target = uriAnnotationHandler.getTarget(key);
        Context from = request.getContext() == null ? context : request.getContext();
        if (target == null) {
            complete(request, UriRequest.CODE_NOT_FOUND);
            return;
        }
        Intent intent = new Intent(from, target);
        intent.setData(uri);
        DefaultUriRequest activityRequest = request instanceof DefaultUriRequest ? (DefaultUriRequest) request : null;
        if (activityRequest != null) {
            if (activityRequest.getFrom() == FROM_EXTERNAL && !uriAnnotationHandler.isExported(key)) {
                complete(request, UriRequest.CODE_FORBIDDEN);
                return;
            }
            intent.putExtras(activityRequest.getExtras());
            intent.addFlags(activityRequest.getIntentFlags());
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Integer requestCode = activityRequest == null ? null : activityRequest.getRequestCode();
            if (requestCode != null && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
            int[] transition = activityRequest == null ? null : activityRequest.getTransition();
            if (transition != null && from instanceof Activity) {
                ((Activity) from).overridePendingTransition(transition[0], transition[1]);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            request.putField(UriRequest.FIELD_ERROR_MSG, e.getMessage());
            complete(request, UriRequest.CODE_ERROR);
            return;
        }
        complete(request, UriRequest.CODE_SUCCESS);
    }

    private void complete(UriRequest request, int code) {
        request.setResultCode(code);
        OnCompleteListener[] listeners = {request.getOnCompleteListener(), globalOnCompleteListener};
        for (OnCompleteListener listener : listeners) {
            if (listener == null) continue;
            if (code == UriRequest.CODE_SUCCESS) {
                listener.onSuccess(request);
            } else {
                listener.onError(request, code);
            }
        }
    }
}
