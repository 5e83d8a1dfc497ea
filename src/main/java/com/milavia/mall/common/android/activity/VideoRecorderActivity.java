/*
 * Bridges a caller to the system camera and passes the camera's result straight back to it.
 */
package com.milavia.mall.common.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

/**
 * 拍照录像：mode 为 1 时录像，否则拍照；用系统相机，结果原样交回调用者
 */
public class VideoRecorderActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching only on a fresh start keeps a recreated activity, such as one rebuilt after
        // rotation, from opening a second camera.
        if (savedInstanceState == null) {
            String action = getIntent().getIntExtra("mode", 0) == 1 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE;
            startActivityForResult(new Intent(action), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; the camera's result code and data are copied back and this
        // activity closes.
        setResult(resultCode, data);
        finish();
    }
}
