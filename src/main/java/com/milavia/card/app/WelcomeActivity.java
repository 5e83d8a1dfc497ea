/*
 * Entry screen that either routes a notification tap or runs the startup permission flow. When the
 * launching intent carries a non-empty type extra, as MainActivity's notifications set,
 * onBeforeCreate opens the matching chat, message, detail or web page and calls finish(). Without
 * a type, the first onResume checks storage and location permissions. If any are missing it shows
 * a privacy dialog until the user has agreed once, then a tip dialog, then the system request, and
 * EasyPermissions reports back through onPermissionsComplete. A full grant leads to the main
 * screen or to login; a refusal leads to a server check that either closes the app or continues
 * anyway.
 */
package com.milavia.card.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.base.library.android.AppManager;
import com.milavia.card.R;
import com.milavia.card.mvp.bean.PermissionBean;
import com.milavia.card.widget.PermissionTipDialog;
import com.milavia.card.widget.dialog.PrivacyDialog;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.HzwLog;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.MyService;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.permiss.EasyPermissions;
import com.milavia.permiss.setting.AppSettingsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页
 * <p>
 * 权限申请页面
 */
public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Rebuilt on each showPermissionTipDialog call; it only feeds the tip dialog's display.
     */
    private List<PermissionBean> permissionBeans;
    private int resumeCount = 0;//只在第一次onResume申请权限

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Reset here so that the first onResume of this instance always starts the permission
        // flow.
        resumeCount = 0;
        MLog.d("------------------------->启动了欢迎页！");
        MyService.getDeviceService().init(this);
        AccountServiceImpl.getInstance().setAdmin(false);
        PermissionServiceImpl.newInstance().initPermission("");
        if(getIntent() != null){
            String type = getIntent().getStringExtra("type");
            String id = getIntent().getStringExtra("id");
            // "single" and "group" use the id extra as the session id. "system" parses the
            // customNotify JSON instead.
            if(!TextUtils.isEmpty(type)){
                if("single".equals(type)){
                    MyRouter.goSingleChat(this,id);
                }
                if("group".equals(type)){
                    MyRouter.goGroupChat(this,id);
                }
                if("system".equals(type)){
                    String notifyStr = getIntent().getStringExtra("customNotify");
                    Map map  = JSONObject.parseObject(notifyStr);
                    // A missing string, a null parse result or a map without a type entry is only
                    // logged; routing is skipped, but finish() below still runs.
                    if(notifyStr == null || map == null || !map.containsKey("type")){
                        HzwLog.e("通知是空的");
                    }else{
                        // Values are cast straight to int, so the JSON numbers must fit in
                        // Integer. Example for case 4: id 7, courseScore 5 and courseType 2 give
                        // web domain + "/unionCollege/mine/details?id=7&score=5&type=2". Types
                        // outside 1 to 4 route nowhere.
                        int i = (int)map.get("type");
                        HzwLog.e("通知类型---"+i);
                        switch (i){
                            case 1:
                                MyRouter.goMyMessage(this,2);
                                break;
                            case 2:
                                int cardId = (int)map.get("id");
                                MyRouter.goCardDetail(this,String.valueOf(cardId));
                                break;
                            case 3:
                                int meetingId = (int)map.get("id");
                                MyRouter.goMeetingDetail(this,String.valueOf(meetingId),"推送");
                                break;
                            case 4:
                                int id1 = (int)map.get("id");
                                int courseScore =(int)map.get("courseScore");
                                int courseType = (int)map.get("courseType");
                                MyRouter.goWeb(getContext(),  Constants.getWebDomain()+"/unionCollege/mine/details?id="+id1+"&score="+courseScore+"&type="+courseType);
                                break;
                        }
                    }
                }
                // Runs for any non-empty type, whether or not a branch matched it.
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system permission dialog pauses and resumes this activity, so the guard keeps that
        // return from restarting the flow. Later checks happen only through explicit
        // applyPermission calls.
        if (resumeCount == 0) {
            resumeCount = resumeCount + 1;
            applyPermission();
        }
    }

    /**
     * 申请权限成功
     */
    private void applyPermissionSucceed() {
        // finish() after routing removes this screen, so Back does not return to it.
        if (MyService.getAccountService().isLogin()) {
            MyRouter.goMainActivity(getContext());
        } else {
            MyRouter.goLogin(getContext());
        }
        super.finish();
    }

    /**
     * 申请权限失败
     */
    private void applyPermissionFailed() {
        // A refusal does not close the app directly; the server response in doGetPermission
        // decides.
        doGetPermission();
    }

    private void doGetPermission() {
        new HttpRequest.Builder().setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String httpKey, ResponseResultBean responseResultBean) {
                // The default "1" is kept when the response has no putaway value or reading it
                // throws, so in those cases the activity closes.
                String putaway = "1";

                try {
                    putaway = responseResultBean.getData().getString("putaway");
                } catch (Exception exception) {

                }

                // Both branches show the same failure message; only a value other than "1"
                // continues into the app without the permissions.
                if ("1".equals(putaway)) {
                    MyToast.getInstance().show(getString(R.string.app_welcome_permission_failed));
                    WelcomeActivity.super.finish();
                } else {
                    MyToast.getInstance().show(getString(R.string.app_welcome_permission_failed));
                    applyPermissionSucceed();
                }
                return false;
            }
        })
                .setRequestTag("tag")
                .setParameters(null)
                .setUrl("company/putaway/" + 1)
                .builder()
                .httpGet();
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public boolean isEnableFullScreen() {
        return true;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    /**
     * Four permissions: two for storage and two for location, matching the two entries shown in
     * the tip dialog.
     */
    private String[] permissionList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final int PERMISSION_REQUEST_CODE = 2084;

    /**
     * 申请权限检测
     */
    private void applyPermission() {
        String[] permission = EasyPermissions.filterDeniedPermissions(getContext(), permissionList);
        // The dialogs are shown only when something is missing and the filter returned a non-null
        // array; otherwise the flow goes straight to success.
        if (!EasyPermissions.hasPermissions(getContext(), permissionList) && permission != null) {
            String oldVersion = MyPrePreferences.newInstance().getStringDate("oldVersion");
            // The privacy dialog appears until the stored oldVersion equals "1.0.90", which only
            // onClickAgree writes. Exit closes all activities through AppManager.
            if (!"1.0.90".equals(oldVersion)){
                PrivacyDialog dialog = new PrivacyDialog(getContext());
                dialog.setOnClickPrivacyListener(new PrivacyDialog.OnClickPrivacyListener() {
                    @Override
                    public void onClickAgree() {
                        MyPrePreferences.newInstance().putStringDate("oldVersion","1.0.90");
                        showPermissionTipDialog(permission);
                    }

                    @Override
                    public void onClickExit() {
                        AppManager.newInstance().finishAllActivity();
                    }
                });
                dialog.show();
            }else{
                showPermissionTipDialog(permission);
            }
        } else {
            applyPermissionSucceed();
        }


    }

    /**
     * 显示权限申请提示框
     *
     * @param permission 待申请的权限
     */
    private void showPermissionTipDialog(String[] permission) {
        permissionBeans = new ArrayList<>();

        PermissionBean storageBean = new PermissionBean();
        storageBean.setIconRes(R.drawable.app_icon_folder);
        storageBean.setName("文件存储");
        storageBean.setSubTitle("上传/下载/发布");
        permissionBeans.add(storageBean);

        PermissionBean locationBean = new PermissionBean();
        locationBean.setIconRes(R.drawable.app_icon_location);
        locationBean.setName("位置信息");
        locationBean.setSubTitle("定位/交友");
        permissionBeans.add(locationBean);
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(getContext());
        permissionTipDialog.setOnButtonClickListener((view) -> {
            permissionTipDialog.dismiss();
            // Only the still-denied subset is requested, with PERMISSION_REQUEST_CODE, so
            // permissions granted earlier are not asked for again.
            EasyPermissions.requestPermissions(this, getString(R.string.app_welcome_permission_hint), PERMISSION_REQUEST_CODE, permission);
        });
        permissionTipDialog.setBeans(permissionBeans);
        permissionTipDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsComplete or the
        // rationale callbacks on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsComplete(int requestCode, boolean isAllGranted, List<String> allowedPermissions, List<String> deniedPermissions) {
        if (isAllGranted) {
            applyPermissionSucceed();
        } else {
            // Permanently denied permissions cannot be requested again, so the user is sent to the
            // app's settings page. The return from there is handled in onActivityResult.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
                new AppSettingsDialog.Builder(this).build().show(this);
            } else {
                String title = getString(R.string.app_welcome_permission_title);
                String deniedMessage = getString(R.string.app_welcome_permission_denied);
                String confirmButtonText = getString(R.string.app_welcome_permission_ok);
                String cancelButtonText = getString(R.string.app_welcome_permission_cancel);
                // Cancel takes the failure path through the server check; confirm restarts
                // applyPermission from the beginning.
                MyDialog.showConfirmDialog(getContext(), title, deniedMessage, cancelButtonText, (dialog, which) -> {
                    applyPermissionFailed();
                }, confirmButtonText, (dialog, which) -> {
                    applyPermission();
                });
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // A refused rationale is handled the same way as refused permissions.
        applyPermissionFailed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从系统设置页返回后重新检测权限
        if (requestCode == 16061) {
            // Starting again from applyPermission means that permissions granted in settings lead
            // straight to applyPermissionSucceed.
            applyPermission();
        }
    }
}
