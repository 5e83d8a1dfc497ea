/*
 * Camera QR-code scanner screen that asks for camera permission on each start, scans live or from
 * a picked gallery image, and broadcasts the decoded text. onStart runs the permission check, and
 * a grant starts the camera, scan frame and spotting, while a denial or refused rationale closes
 * the screen. onStop releases the camera, so it is reacquired on every return to the foreground. A
 * successful scan vibrates, stops scanning, finishes, and sends the result with the caller's
 * request code from the intent.
 */
package com.milavia.card.index.scan;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.milavia.base.library.library.gallery.CommonGallery;
import com.milavia.card.index.R;
import com.milavia.mall.common.android.broadcast.ScanResultBroadcastReceiver;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.util.MLog;
import com.milavia.permiss.EasyPermissions;

import java.util.List;

/**
 * 扫码界面
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    //权限请求码
    private final int mPermissionRequestCode = 2084;
    private final int mGalleryRequestCode = 2085;
    //权限列表
    private final String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA
    };

    //请求代码
    private String requestCode;
    //扫码View
    private ZXingView mZxingView;
    //手电筒状态
    private boolean mFlashState;

    @Override
    protected int getLayoutId() {
        return R.layout.index_scan_activity_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This caller-supplied tag is sent back unchanged with the scan result, so the receiver
        // can tell which request the result answers.
        requestCode = getIntent().getStringExtra("requestCode");
        mZxingView = findViewById(R.id.index_scan_zxingview);

        // Registers this activity to receive scan results, camera-open errors and
        // ambient-brightness changes from the scanner view.
        mZxingView.setDelegate(this);
    }

    @Override
    public boolean isEnableImmerseStatusBar() {
        return true;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    /**
     * 应用权限失败
     */
    public void applyPermissionFailed() {
        super.finish();
    }

    /**
     * 应用权限成功
     */
    public void applyPermissionSucceed() {
        // Starting the camera, then showing the frame, then starting detection matches the order
        // the scanner view needs before it can deliver results.
        mZxingView.startCamera();
        mZxingView.showScanRect();
        mZxingView.startSpot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyPermission();
    }

    @Override
    protected void onStop() {
        // stopCamera is wrapped in a catch so that a failure releasing the camera is only logged
        // and does not skip super.onStop.
        try {
            mZxingView.stopCamera();
        } catch (Exception e) {
            MLog.d("关闭摄像头出了点问题");
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZxingView.onDestroy();
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler. mFlashState tracks the last toggle, because
     * the state is not read back from the camera.
     */
    public void openFlashlamp(View view) {
        if (!mFlashState) {
            //打开闪光灯
            mZxingView.openFlashlight();
        } else {
            //关闭闪光灯
            mZxingView.closeFlashlight();
        }
        mFlashState = !mFlashState;
    }

    private void vibrate() {
        Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) takes milliseconds, so this is a 200 ms pulse.
        mVibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        MLog.d("扫码结果：" + result);
        vibrate();
        // Camera and spotting stop before finishing, so no second result is delivered while the
        // screen closes.
        mZxingView.stopCamera();
        mZxingView.stopSpot();
        //扫码结果
        super.finish();
        ScanResultBroadcastReceiver.sendBadgeNumberReceiver(getContext(), requestCode, result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        super.showToast("打开相机出现错误,请重试！");
    }

    /**
     * 环境亮度发生改变
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness hint is appended to the scanner's tip text at most once, and when the scene
        // is bright again everything from the hint onward is cut. For example, "对准二维码" becomes
        // "对准二维码\n环境过暗，请打开闪光灯" and later returns to "对准二维码".
        String tipText = mZxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * 右键点击
     */
    @Override
    public void onRightPressed(View v) {
        super.onRightPressed(v);
        // Opens the gallery picker for a single image, with no video or capture option, returning
        // under mGalleryRequestCode to onActivityResult.
        CommonGallery.from(this)
                .choosePicture()
                .maxSelectable(1)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(false)
                .maxOriginalSize(10)
                .spanCount(4)
                .thumbnailScale(0.5f)
                .start(this, mGalleryRequestCode);
    }

    private void onActivityResultGallery(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decoding runs only for RESULT_OK with a non-empty path list, and only the first picked
        // path is decoded by the scanner view.
        if (resultCode == RESULT_OK) {
            List<String> realPathFromUri = CommonGallery.obtainGalleryPathResult(data);
            if (realPathFromUri != null && realPathFromUri.size() > 0) {
                if (mZxingView != null) {
                    mZxingView.decodeQRCode(realPathFromUri.get(0));
                }
            }
        }
    }

    //------------------------------权限相关-----------------------------------------------------


    /**
     * 申请权限
     */
    private void applyPermission() {
        // If the permission is already held, the camera starts at once. Otherwise the request's
        // outcome arrives through onRequestPermissionsResult and onPermissionsComplete.
        if (!EasyPermissions.hasPermissions(getContext(), mPermissionList)) {
            EasyPermissions.requestPermissions(this, "扫码需要打开摄像头，请务必授权！", mPermissionRequestCode, mPermissionList);
        } else {
            applyPermissionSucceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which turns it into the
        // onPermissionsComplete or rationale callbacks implemented here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsComplete(int requestCode, boolean allGranted, List<String> granted, List<String> denied) {
        // The camera starts only if every permission in mPermissionList was granted, and any
        // denial closes the screen.
        if (allGranted) {
            applyPermissionSucceed();
        } else {
            applyPermissionFailed();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        this.applyPermissionFailed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calling applyPermission again either starts the camera if the permission is now held or
        // asks for it once more.
        if (requestCode == 16061) {//在设置中授权权限结束
            applyPermission();
        } else if (requestCode == mGalleryRequestCode) {
            this.onActivityResultGallery(requestCode, resultCode, data);
        }
    }
}
