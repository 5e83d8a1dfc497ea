/*
 * Shows an order's price and title and pays for it through WeChat. The caller must call init with
 * the order JSON and a success listener after construction, since only then is the pay button
 * wired. A pay tap posts the order id to the server, copies the returned prepay fields into a
 * WeChat PayReq and hands it to WeChatPay. The listener runs, and the dialog closes, only when
 * success is reported.
 */
package com.`milavia`.mall.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.mall.common.R
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.third.pay.OnPayListener
import com.`milavia`.third.pay.PayInfo
import com.`milavia`.third.wechat.pay.WeChatPay
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog
import com.tencent.mm.opensdk.modelpay.PayReq

class PayDialog(context: Activity) : Dialog(context) {
    interface OnPaySuccessListener {
        fun onPaySuccess()
    }

    init {
        setContentView(R.layout.common_view_pay_dialog)
        setCanceledOnTouchOutside(true)
        setGravity(Gravity.CENTER)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        // Before init, this close text and outside taps are the only ways to dismiss.
        findViewById<TextView>(R.id.mTvClose).setOnClickListener { v: View? -> dismiss() }
    }

    fun init(jsonObject: JSONObject, onPaySuccessListener: OnPaySuccessListener) {
        // The priceY string is shown unformatted after the ¥ sign.
        findViewById<TextView>(R.id.mTvPrice).text = "\u00a5" + jsonObject.getString("priceY")
        findViewById<TextView>(R.id.mTvTitle).text = jsonObject.getString("body")
        findViewById<TextView>(R.id.mTvPay).setOnClickListener { v: View? ->
            HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                        // Each field is read from the response's data object under WeChat's
                        // lowercase keys; packageValue is the fixed value WeChat app payment
                        // expects.
                        val req = PayReq()
                        req.appId = response.data.getString("appid")
                        req.partnerId = response.data.getString("partnerid")
                        req.prepayId = response.data.getString("prepayid")
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = response.data.getString("noncestr")
                        req.timeStamp = response.data.getString("timestamp")
                        req.sign = response.data.getString("sign")
                        // Payment starts from the activity that AppManager reports as current, not
                        // from the dialog's own context.
                        WeChatPay.pay(
                            AppManager.newInstance().currentActivity(), PayInfo(req),
                            object : OnPayListener {
                                override fun onStartPay() {
                                }

                                // The caller is notified before the dialog dismisses; failure and
                                // cancel do nothing, so the dialog stays open for another tap or a
                                // manual close.
                                override fun onPaySuccess() {
                                    onPaySuccessListener.onPaySuccess()
                                    dismiss()
                                }

                                override fun onPayFail(code: String?, msg: String?) {
                                }

                                override fun onPayCancel() {
                                }
                            })
                        return false
                    }
                })
                .setUrl("common/wxpay/" + jsonObject.getString("orderId"))
                .builder().httpPost()
        }
    }
}
