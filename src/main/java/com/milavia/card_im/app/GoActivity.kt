/*
 * Stays open only when launched with the notification content extra, and otherwise finishes at
 * once.
 */
package com.`milavia`.card_im.app

import android.app.Activity
import android.os.Bundle
import com.`milavia`.mall.common.util.HzwLog

class GoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            HzwLog.e("有数据")
        } else {
            HzwLog.e("无")
            finish()
        }
    }
}
