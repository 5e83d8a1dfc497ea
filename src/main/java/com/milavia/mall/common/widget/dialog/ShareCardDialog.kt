/*
 * Bottom sheet for sharing the signed-in user's card. One option shares a WeChat mini program page
 * built from the account data, and the other opens a poster web page; both close the sheet
 * afterwards.
 */
package com.`milavia`.mall.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.`milavia`.mall.common.R
import com.`milavia`.mall.common.common.Constants
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.third.wechat.share.WeChatShare
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog

class ShareCardDialog(context: Activity) : Dialog(context) {
    init {
        setContentView(R.layout.common_view_send_card_dialog)
        setCanceledOnTouchOutside(true)
        setGravity(Gravity.BOTTOM)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        setFullScreenWidth(true)
        // The page path carries the current user's id and a fixed companyId of 1; for example,
        // user 7 gives pages/index/index?userId=7&companyId=1. The title appends the card suffix
        // to the user's name.
        findViewById<TextView>(R.id.mIvPublishType1).setOnClickListener { v: View? ->
            WeChatShare.shareToMiniProgram(context,
                4,
                "pages/index/index?userId=" + AccountServiceImpl.getInstance()
                    .userData.id + "&companyId=1",
                AccountServiceImpl.getInstance().userData.infoModelImgUrl,
                AccountServiceImpl.getInstance().userData.name + "的智能名片",
                "个人名片",
                null)
            dismiss()
        }
        findViewById<TextView>(R.id.mIvPublishType2).setOnClickListener { v: View? ->
            MyRouter.goWeb(context, Constants.getMyPoster())
            dismiss()
        }
        // Outside taps also dismiss, since setCanceledOnTouchOutside is true.
        findViewById<ImageView>(R.id.mIvClose).setOnClickListener { dismiss() }
    }
}
