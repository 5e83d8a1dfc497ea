/*
 * Requests the latest version info over HTTP and parses the response data into a VersionCheckBean.
 * The caller's listener may handle the result; otherwise the code compares it with the built-in
 * version code. A newer version opens a confirm dialog whose action starts the APK download, and
 * any other result shows a toast. A loading dialog appears when the request starts and is
 * dismissed on success, error and completion. The listener is kept in a field, so each check
 * replaces the one before.
 */
package com.milavia.mall.common.util.service.impl.version;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavia.base.library.library.download.DownLoadBuilder;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.interfase.IVersionService;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.mall.common.widget.MyToast;

import java.util.TreeMap;

public class VersionServiceImpl implements IVersionService {

    private OnVersionCheckListener onVersionCheckListener;

    @Override
    public void checkNewsVersion(Context context, OnVersionCheckListener onVersionCheckListener) {
        this.onVersionCheckListener = onVersionCheckListener;
        new HttpRequest.Builder().setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public void onStart(String apiName) {
                super.onStart(apiName);
                MyDialog.showLoading(context);
            }

            @Override
            public void onComplete(String apiName) {
                super.onComplete(apiName);
                MyDialog.dismissLoading();
            }

            @Override
            public boolean onSuccess(String apiName, ResponseResultBean result) {
                MyDialog.dismissLoading();
                // The data object is turned back into text and parsed again so that it maps onto
                // the bean's fields.
                VersionCheckBean checkBean = JSON.parseObject(result.getData().toString(), VersionCheckBean.class);
                VersionServiceImpl.this.handledResult(context, checkBean);
                return false;
            }

            @Override
            public boolean onError(String apiName, int errorCode, String error) {
                MyDialog.dismissLoading();
                return super.onError(apiName, errorCode, error);
            }
        })
                .setParameters(new TreeMap<String, Object>() {
                    {
                        put("system", "android");
                    }
                })
                .setUrl("version/main.html?do=index")
                .builder().httpGet();
    }

    private void handledResult(Context context, VersionCheckBean checkBean) {
        if (onVersionCheckListener == null) {
            handledVersion(context, checkBean);
        } else {
            // A listener that returns true takes over the result, while false falls through to the
            // default handling.
            if (!onVersionCheckListener.versionCheckResult(getVersionCode(), checkBean)) {
                handledVersion(context, checkBean);
            }
        }
    }

    private void handledVersion(Context context, VersionCheckBean checkBean) {
        // Compares the parsed float with the integer code. For example, "91" gives 91.0, which is
        // above 90 and opens the dialog, while "90" or an unparseable value shows the
        // latest-version toast.
        if (checkBean.getNewsVersion() <= getVersionCode()) {
            MyToast.getInstance().show("已经是最新版本！");
        } else {
            MyDialog.showConfirmDialog(context, "", checkBean.getVersion_msg(), null, (dialog, which) -> downLoadNewsApk(context));
        }
    }

    @Override
    public void downLoadNewsApk(Context context) {
        // Saves the download as a public file named business_card_bone.apk in the card folder,
        // with the package-archive MIME type.
        new DownLoadBuilder().setUrl("Constants.getDownLoadApkUrl()")
                .setNoticeTitle("更新提示")
                .setNoticeDescribe("如果没有自动打开，请手动点击安装")
                .setFolderName("card")
                .setFileName("business_card_bone.apk")
                .setMimeType("application/vnd.android.package-archive")
                .setPublic(true)
                .downLoad(context);
    }

    @Override
    public void downLoadNewsApkByWeb(Context context) {
        // 直接使用系统浏览器访问
        MyRouter.goWebWithSystemBrowser(context, "Constants.getDownLoadApkUrl()");
    }

    /**
     * Fixed at 90, and every version comparison in this class uses this value.
     */
    @Override
    public int getVersionCode() {
        return 90;
    }

    @Override
    public String getVersionName() {
        return "1.0.90";
    }
}
