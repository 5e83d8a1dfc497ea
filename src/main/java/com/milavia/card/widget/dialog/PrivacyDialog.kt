/*
 * Shows a centered, full-width consent dialog whose body text contains two tappable titles. Each
 * title opens a web page through MyRouter, using a URL from Constants. Agree and Exit both report
 * to the optional listener and then dismiss the dialog. A caller should therefore set
 * onClickPrivacyListener before the user can tap; with no listener set, either button just closes
 * the dialog. The body is one SpannableStringBuilder, and its link ranges are computed from the
 * lengths of its concatenated pieces.
 */
package com.`milavia`.card.widget.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.`milavia`.card.R
import com.`milavia`.mall.common.common.Constants
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog

/**
 * Modal consent prompt. Neither touching outside nor the back key closes it, so the user has to
 * choose Agree or Exit.
 */
class PrivacyDialog(context: Context) : Dialog(context) {
    /**
     * Optional callback; if it stays null, both buttons only dismiss.
     */
    var onClickPrivacyListener: OnClickPrivacyListener? = null

    init {
        setContentView(R.layout.dialog_privacy)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setGravity(Gravity.CENTER)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        setFullScreenWidth(true)
        // The listener runs before dismiss(), so it is called while the dialog is still showing.
        findViewById<TextView>(R.id.mTvAgree).setOnClickListener {
            if (null != onClickPrivacyListener) {
                onClickPrivacyListener!!.onClickAgree()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.mTvExit).setOnClickListener {
            if (null != onClickPrivacyListener) {
                onClickPrivacyListener!!.onClickExit()
            }
            dismiss()
        }
        var span = SpannableStringBuilder()
        val hint = "亲爱的星辰社区用户\n感谢您对星辰社区的支持！我们非常重视您的隐私和个人信息保护，为保证您正常、安全的使用星辰社区，请您认真阅读"
        val rwu = "《星辰社区用户协议》"
        val and = "和"
        val ppu = "《隐私政策》"
        val other = "的全部内容，我们可能会收集您的设备信息、地理位置等个人信息，来为您进行账号安全验证等服务。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。\n如您同意，请点击“同意”开始接受我们的服务。"
        // The span offsets below are sums of these piece lengths. Edits to any piece shift the
        // ranges correctly as long as the order hint, rwu, and, ppu, other is kept.
        val content = hint + rwu + and + ppu + other
        span.append(content)
        //appendClickSpan4Index0
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The first link range is [hint.length, hint.length + rwu.length), which covers
                // exactly rwu. For example, a 10-char hint and a 10-char rwu give the range
                // 10..20.
                MyRouter.goWeb(context, Constants.getRule1())
            }
        }, hint.length, hint.length + rwu.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //appendClickSpan4Index1
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The second range starts after rwu and the and piece, so it covers only ppu.
                MyRouter.goWeb(context, Constants.getRule2())
            }
        }, hint.length + rwu.length + and.length, hint.length + rwu.length + and.length + ppu.length
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //setForegroundColor for using ClickableSpan
        span.setSpan(ForegroundColorSpan(Color.parseColor("#0000FF"))
                , hint.length, hint.length + rwu.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour spans repeat the two link ranges exactly. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // every span from growing if text is inserted at its edges.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#0000FF"))
                , hint.length + rwu.length + and.length, hint.length + rwu.length + and.length + ppu.length
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps would never
        // reach their onClick.
        findViewById<TextView>(R.id.mTvContent).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.mTvContent).text = span
    }


    /**
     * Implemented by the caller to act on the user's choice. Each tap calls one of these just
     * before the dialog is dismissed.
     */
    interface OnClickPrivacyListener {
        fun onClickAgree()
        fun onClickExit()
    }
}
