/*
 * The check calls equals on the literal, so a missing type extra just leaves the activity open
 * with no content.
 */
package com.milavia.mall.common.android.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 没有界面的页面：type 为 close_now 时立即关闭
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("close_now".equals(getIntent().getStringExtra("type"))) {
            finish();
        }
    }
}
