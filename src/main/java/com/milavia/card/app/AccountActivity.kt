/*
 * Drives five account flows on one screen, chosen by the "type" intent extra: binding a phone,
 * registering, a forgotten password, setting a password and resetting a password. onCreate reads
 * the extras and reshapes the same two inputs, the send-code button and the submit label to fit
 * the flow. onClick then sends either an SMS code request or the flow's submit request through
 * HttpRequest. Registration and forgotten password are first steps: after the code is verified
 * they hand the phone and code to MyRouter.goAccount in set- or reset-password mode, and those
 * modes read them from extras. Successful logins store the user data and token in
 * AccountServiceImpl, close LoginActivity and open the main screen.
 */
package com.`milavia`.card.app

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.card.R
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.widget.textview.CountDownTextView
import kotlinx.android.synthetic.main.app_activity_account.*
import java.util.TreeMap

class AccountActivity : BaseActivity(), View.OnClickListener, CountDownTextView.OnCountDownListener {

    companion object {
        /**
         * Values matched against the "type" extra; each one selects a branch in both onCreate and
         * onClick.
         */
        const val TYPE_REGISTER = "register"
        const val TYPE_BIND_PHONE = "bindPhone"

        const val TYPE_FORGET_PASSWORD = "forgetPassword"
        const val TYPE_SET_PASSWORD = "setPassword"
        const val TYPE_RESET_PASSWORD = "resetPassword"
    }

    /**
     * The default is replaced in onCreate by the extra, which is null when absent; a null type
     * matches no branch, so no title or hints are set and submit sends nothing.
     */
    @JvmField
    var type: String? = TYPE_REGISTER

    /**
     * Filled only from intent extras and used by the set- and reset-password requests, because in
     * those modes the two inputs hold the password and its repeat rather than the phone and code.
     */
    private var phone: String? = null
    private var code: String? = null
    /**
     * Sent only with the bind-phone login request; null when the extra is missing.
     */
    private var wxOpenId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra("type")
        phone = intent.getStringExtra("phone")
        code = intent.getStringExtra("code")
        wxOpenId = intent.getStringExtra("wxOpenId")
        // Hidden only in set-password mode; every other mode, including a null type, keeps it
        // visible.
        mLine.visibility = if (type == TYPE_SET_PASSWORD) View.GONE else View.VISIBLE
        // Both password modes hide the code button, since the phone and code already arrived as
        // extras from the earlier step.
        mTvSendCode.visibility = if (type == TYPE_SET_PASSWORD || type == TYPE_RESET_PASSWORD) View.GONE else View.VISIBLE
        // Registration and forgotten password lead to a second screen, so their button reads as a
        // next step; every other mode ends the flow here.
        mTvSubmit.text = getString(if (type == TYPE_REGISTER || type == TYPE_FORGET_PASSWORD) R.string.next_step else R.string.complete)
        when (type) {
            TYPE_BIND_PHONE -> {
                title = "绑定手机号"
            }
            TYPE_REGISTER -> {
                title = "注册"
            }
            TYPE_SET_PASSWORD -> {
                // Both inputs become masked password fields; mEtPhone holds the new password and
                // mEtCode its confirmation, and onClick reads them in that order.
                mEtPhone.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                mEtCode.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                mEtPhone.hint = "请输入你的登录密码"
                mEtCode.hint = "请再次输入你的登录密码"
                title = "设置密码"
            }
            TYPE_FORGET_PASSWORD -> {
                mEtPhone.hint = "请输入你已验证的手机号码"
                mEtCode.hint = "请输入你的验证码"
                title = "忘记密码"
            }
            TYPE_RESET_PASSWORD -> {
                mEtPhone.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                mEtCode.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                mEtPhone.hint = "请输入你的登录密码"
                mEtCode.hint = "请再次输入你的登录密码"
                title = "重置密码"
            }
        }
        // Ticks every 1000 ms for 60,000 ms and ignores clicks until it finishes; ticks go to
        // onCountDowning and onComplete, clicks to onClick under the mTvSendCode id.
        mTvSendCode.setBeforeText(R.string.get_verification_code).setIntervalTime(1000)
            .setCountDownTime((60 * 1000).toLong())
            .setEnableClickBeforeFinish(false)
            .setCountDownListener(this)
            .setClickListener(this)
        mTvSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvSendCode -> {
                // Shadows the phone field, so the code is sent to whatever number is typed now,
                // not the extra.
                val phone = mEtPhone.text.toString().trim()
                if (!TextUtils.isEmpty(phone)) {
                    HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                        override fun onSuccess(
                            requestTag: String?,
                            response: ResponseResultBean
                        ): Boolean {
                            // The tag matches the one set on this request below; the countdown
                            // starts only after a successful send, so a failed request leaves the
                            // button clickable.
                            if (requestTag == "1") {
                                mTvSendCode.start()
                            }
                            return true
                        }
                    }).setRequestTag("1")
                        .setParameters(object : TreeMap<String, Any?>() {
                            init {
                                put("companyId", "1")
                                put("phone", phone)
                                // Only these three modes add a "type" parameter; the password
                                // modes never show the button, and a null type sends none.
                                when (type) {
                                    TYPE_BIND_PHONE -> {
                                        put("type", "1")
                                    }
                                    TYPE_REGISTER -> {
                                        put("type", "2")
                                    }
                                    TYPE_FORGET_PASSWORD -> {
                                        put("type", "3")
                                    }
                                }
                            }
                        }).setUrl("userLogin/sendSmsCode").builder().httpPost()
                } else {
                    showToast("手机号不能为空")
                }
            }
            R.id.mTvSubmit -> {
                when (type) {
                    TYPE_BIND_PHONE -> {
                        // Logs in with the typed phone and SMS code plus wxOpenId; on success the
                        // session is saved and the user goes straight to the main screen.
                        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                            override fun onSuccess(
                                requestTag: String?,
                                response: ResponseResultBean
                            ): Boolean {
                                showLoading()
                                // The user JSON and the token both come from data.userDTO; if data
                                // or userDTO is missing, the safe calls pass null to both setters.
                                AccountServiceImpl.getInstance().saveUserBean(
                                    response.data?.getString("userDTO")
                                )
                                AccountServiceImpl.getInstance()
                                    .setToken(response.data?.getJSONObject("userDTO")?.getString("token"))
                                dismissLoading()
                                AccountServiceImpl.getInstance().isLogin = true
                                // Order: finish this screen, close any LoginActivity that
                                // AppManager tracks, then route to the main activity.
                                loginIM()
                                finish()
                                AppManager.newInstance().finish(LoginActivity::class.java)
                                MyRouter.goMainActivity(context)
                                return true
                            }
                        })
                            .setRequestTag("2").setParameters(object : TreeMap<String, Any?>() {
                                init {
                                    put("companyId", "1")
                                    put("loginType", "1")
                                    put("phone", mEtPhone.text.toString().trim())
                                    put("smsCode", mEtCode.text.toString().trim())
                                    put("wxOpenId", wxOpenId)
                                }
                            }).setUrl("userLogin/login").builder().httpPost()
                    }
                    TYPE_REGISTER -> {
                        // Only verifies the code; the typed phone and code are forwarded to
                        // set-password mode, which sends them with the password in the actual
                        // login.
                        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                            override fun onSuccess(
                                requestTag: String?,
                                response: ResponseResultBean
                            ): Boolean {
                                if (requestTag == "2") {
                                    MyRouter.goAccount(
                                        context,
                                        TYPE_SET_PASSWORD,
                                        mEtPhone.text.toString().trim(),
                                        mEtCode.text.toString().trim(),
                                        null
                                    )
                                    finish()
                                }
                                return true
                            }
                        })
                            .setRequestTag("2").setParameters(object : TreeMap<String, Any?>() {
                                init {
                                    put("companyId", "1")
                                    put("phone", mEtPhone.text.toString().trim())
                                    put("smsCode", mEtCode.text.toString().trim())
                                    put("type", "1")//1注册账号2新密码
                                }
                            }).setUrl("userLogin/registerVerify").builder().httpPost()
                    }
                    TYPE_SET_PASSWORD -> {
                        // Here mEtPhone holds the password; the only check is equality after
                        // trimming, so "abc " matches "abc" and two empty inputs also pass.
                        val pwd = mEtPhone.text.toString().trim()
                        val pwda = mEtCode.text.toString().trim()
                        if (pwd == pwda) {
                            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                                override fun onSuccess(
                                    requestTag: String?,
                                    response: ResponseResultBean
                                ): Boolean {
                                    // Tag "3" is the one set on this request; only then is the
                                    // login state written and the login screen closed.
                                    if (requestTag == "3") {
                                        AccountServiceImpl.getInstance().isLogin = true
                                        AccountServiceImpl.getInstance().saveUserBean(
                                            response.data?.getString("userDTO")
                                        )
                                        AccountServiceImpl.getInstance()
                                            .setToken(response.data?.getJSONObject("userDTO")?.getString("token"))
                                        loginIM()
                                        finish()
                                        AppManager.newInstance().finish(LoginActivity::class.java)
                                        MyRouter.goMainActivity(context)
                                    }
                                    return true
                                }
                            })
                                .setRequestTag("3").setParameters(object : TreeMap<String, Any?>() {
                                    init {
                                        put("companyId", "1")
                                        put("loginType", "3")
                                        // The phone and code come from the extras supplied by the
                                        // registration step, not from the inputs.
                                        put("phone", phone)
                                        put("smsCode", code)
                                        // Sends the confirmation text; after the equality check
                                        // above it equals the first entry.
                                        put("pwd", mEtCode.text.toString().trim())
                                    }
                                }).setUrl("userLogin/login").builder().httpPost()
                        } else {
                            showToast("密码不一致")
                        }
                    }
                    TYPE_FORGET_PASSWORD -> {
                        // Same verification call as registration, but with the other "type" value,
                        // and it hands off to reset-password mode instead.
                        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                            override fun onSuccess(
                                requestTag: String?,
                                response: ResponseResultBean
                            ): Boolean {
                                if (requestTag == "2") {
                                    MyRouter.goAccount(
                                        context,
                                        TYPE_RESET_PASSWORD,
                                        mEtPhone.text.toString().trim(),
                                        mEtCode.text.toString().trim(),
                                        null
                                    )
                                    finish()
                                }
                                return true
                            }
                        })
                            .setRequestTag("2").setParameters(object : TreeMap<String, Any?>() {
                                init {
                                    put("companyId", "1")
                                    put("phone", mEtPhone.text.toString().trim())
                                    put("smsCode", mEtCode.text.toString().trim())
                                    put("type", "2")//1注册账号2新密码
                                }
                            }).setUrl("userLogin/registerVerify").builder().httpPost()
                    }
                    TYPE_RESET_PASSWORD -> {
                        val pwd = mEtPhone.text.toString().trim()
                        val pwda = mEtCode.text.toString().trim()
                        if (pwd == pwda) {
                            // On success it only shows a toast and finishes; login state is left
                            // unchanged, and the callback does not check the request tag.
                            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                                override fun onSuccess(
                                    requestTag: String?,
                                    response: ResponseResultBean
                                ): Boolean {
                                    showToast("重置密码成功")
                                    finish()
                                    return true
                                }
                            })
                                .setRequestTag("2").setParameters(object : TreeMap<String, Any?>() {
                                    init {
                                        put("companyId", "1")
                                        // The phone and code come from the extras passed by the
                                        // forgotten-password step.
                                        put("smsCode", code)
                                        put("phone", phone)
                                        put("pwd", mEtCode.text.toString().trim())
                                    }
                                }).setUrl("userLogin/fogetPwd").builder().httpPost()
                        } else {
                            showToast("密码不一致")
                        }
                    }
                }
            }
        }
    }

    override fun onCountDowning(countDownTime: Long) {
        // The remaining milliseconds are integer-divided, so 59,500 shows "59s" and 0 shows "0s".
        mTvSendCode.text = String.format("%ss", countDownTime.div(1000))
    }

    override fun onComplete() {
        // Restores the label that setBeforeText used before the countdown began.
        mTvSendCode.text = getString(R.string.get_verification_code)
    }

    /**
     * The synthetic view references used above (mEtPhone, mEtCode, mTvSendCode, mTvSubmit, mLine)
     * resolve against this layout, so it must contain those ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.app_activity_account
    }
}
