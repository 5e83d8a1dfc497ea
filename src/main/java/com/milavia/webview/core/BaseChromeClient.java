/*
 * Extends the X5 chrome client to pass page title and progress to a ChromeClientEvent, send
 * full-screen video to an IVideoScreenEvent, ask the user about geolocation and log console
 * output. It also drives file uploads. A chooser callback from the page is stored, camera and
 * storage permissions are checked, and an openable intent is launched for result with request code
 * 2085 while the camera file path is kept in mCameraFilePath. The host later returns the outcome
 * through onReceiveValues or cancelFilePathCallback, and each of these completes the stored
 * callback and then clears it.
 */
package com.milavia.webview.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import androidx.core.content.FileProvider;

import com.milavia.webview.interfase.ChromeClientEvent;
import com.milavia.webview.util.IntentUtils;
import com.milavia.webview.util.PermissionHelper;
import com.milavia.webview.util.WebLog;
import com.milavia.webview.video.IVideoScreenEvent;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class BaseChromeClient extends WebChromeClient {

    private IVideoScreenEvent videoScreenEvent;
    private ChromeClientEvent mChromeClientEvent;
    /**
     * Pending single-URI callback from the openFileChooser overloads; it is null when no request
     * is waiting.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Pending multi-URI callback from onShowFileChooser; it is null when no request is waiting.
     */
    private ValueCallback<Uri[]> mUploadFiles;
    /**
     * Target file for a camera capture, set just before the chooser intent is launched and read by
     * onReceiveValues when the result carries no data URI.
     */
    private String mCameraFilePath;
    /**
     * All three must already be granted before the chooser is opened.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public BaseChromeClient(ChromeClientEvent mEvent) {
        mChromeClientEvent = mEvent;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        return super.onCreateWindow(webView, b, b1, message);
    }


    public void setVideoScreenEvent(IVideoScreenEvent screenEvent) {
        videoScreenEvent = screenEvent;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // The event is optional, and without it only the base handling runs.
        if (mChromeClientEvent != null) {
            mChromeClientEvent.onReceivedTitle(webView, s);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (mChromeClientEvent != null) {
            mChromeClientEvent.onProgressChanged(webView, i);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The prompt needs an Activity, which is resolved from the event's context.
        Activity activity = (mChromeClientEvent == null || mChromeClientEvent.getContext() == null)
                ? null : IntentUtils.getActivity(mChromeClientEvent.getContext());
        // With no live activity the request is denied at once, so the page is not left waiting for
        // an answer.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求使用您的位置")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument is false, so the decision is not retained and the
                        // origin's next request prompts again.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A back press or a touch outside the dialog counts as a denial, so every
                        // way out of the dialog answers the callback exactly once.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Both objects are needed, because the video handler takes the activity that the event
        // supplies.
        if (videoScreenEvent != null && mChromeClientEvent != null) {
            videoScreenEvent.onShowCustomView(mChromeClientEvent.getActivity(), view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (videoScreenEvent != null && mChromeClientEvent != null) {
            videoScreenEvent.onHideCustomView(mChromeClientEvent.getActivity());
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
            WebLog.log(String.format("%s -- From line %s of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG
                || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
            WebLog.log(String.format("%s -- From line %s of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            WebLog.log(String.format("%s -- From line %s of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            WebLog.log(String.format("%s -- From line %s of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
        }
        // Logging does not consume the message; the base class result is returned.
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     *
     * 选择图片
     * */

    public void onReceiveValues(int requestCode, int resultCode, Intent data) {
        // Called by BaseWebView only for request code 2085 with RESULT_OK. The single-URI callback
        // receives the intent's data URI, or null when there is none.
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(data == null ? null : data.getData());
            mUploadFile = null;
        }
        if (mUploadFiles != null) {
            Uri result = data == null ? null : data.getData();
            // A missing data URI is taken to mean a camera capture, so the file at mCameraFilePath
            // is returned instead.
            if (result == null) {
                // From Android N, file URIs cannot be handed to other apps, so a FileProvider
                // content URI with this authority is built; earlier versions use a plain file URI.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    result = FileProvider.getUriForFile(mChromeClientEvent.getContext(),"com.milavia.card.file_provider",new File(mCameraFilePath));
                }else{
                    result = Uri.fromFile(new File(mCameraFilePath));
                }
            }
            mUploadFiles.onReceiveValue(new Uri[]{result});
            // The callback is cleared after delivery so it is answered only once.
            mUploadFiles = null;
        }
    }



    /**
     * Handles older page upload requests; the stored callback receives a single URI.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        this.mUploadFile = uploadFile;
        openFileChooseProcess();
    }

    /**
     * acceptType is not read, so the chooser is the same for every requested type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        this.mUploadFile = uploadFile;
        openFileChooseProcess();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The base handler runs before the callback is stored and the chooser is opened.
        super.openFileChooser(uploadFile, acceptType, capture);
        this.mUploadFile = uploadFile;
        openFileChooseProcess();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.mUploadFiles = filePathCallback;
        openFileChooseProcess();
        // Returning true tells the engine that this client will answer filePathCallback, either
        // through onReceiveValues or through cancelFilePathCallback.
        return true;
    }

    private void openFileChooseProcess() {
        // With no context or activity, nothing is launched and the stored callback stays pending.
        if (mChromeClientEvent == null || mChromeClientEvent.getContext() == null) return;
        Activity activity = IntentUtils.getActivity(mChromeClientEvent.getContext());
        if (activity == null)
            return;

        // Runtime permissions exist from Android M. If any permission is missing, it is requested
        // with code 2084 and the chooser is not opened in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionHelper.hasPermissions(activity, permissions)) {
            //如果权限没有全部剩下 请求权限
            PermissionHelper.requestPermissions(activity, permissions, 2084);
            return;
        }
        // The path is created before launch so that onReceiveValues can locate the photo when the
        // result has no data URI.
        mCameraFilePath = createCameraPath();
        activity.startActivityForResult(IntentUtils.createDefaultOpenableIntent(mChromeClientEvent.getContext(),mCameraFilePath), 2085);
    }

    /**
     * Builds a .jpg path under the public DCIM/bone folder, named by the current time in
     * milliseconds; at 12345 ms it returns ".../DCIM/bone/12345.jpg". Only the folder is created
     * here, not the file itself.
     */
    private String createCameraPath(){
        File parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        parentDir = new File(String.format("%s/bone/",parentDir.getAbsolutePath()));
        if(!parentDir.exists()){
            parentDir.mkdirs();
        }
        return String.format("%s/%s.jpg",parentDir.getAbsolutePath(),String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Called on RESULT_CANCELED. Each pending callback receives null so the page's request ends
     * with no file, and is then cleared.
     */
    public void cancelFilePathCallback() {
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(null);
            mUploadFile = null;
        }
        if (mUploadFiles != null) {
            mUploadFiles.onReceiveValue(null);
            mUploadFiles = null;
        }
    }
}
