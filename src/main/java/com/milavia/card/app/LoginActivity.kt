/*
 * Runs a login screen with two tabs: one takes a phone number and verification code, the other an
 * account and password. Every action goes to LoginPresenter, which answers through startCountDown
 * and loginSuccess. All clicks reach one onClick that branches on view id. Registering, WeChat
 * login and both login paths only show a toast until the agreement checkbox is ticked.
 * tabPosition, set by tab clicks, picks which pair of fields a login sends. On success the stored
 * account signs into IM, the main screen opens and this activity finishes.
 */
package com.`milavia`.card.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.`milavia`.base.library.library.tablayout.TabLayoutItemOnClickListenr
import com.`milavia`.base.library.library.tablayout.bean.ItemTextBean
import com.`milavia`.card.R
import com.`milavia`.card.mvp.contract.ILoginContract
import com.`milavia`.card.mvp.presenter.LoginPresenter
import com.`milavia`.mall.common.base.mvp.BaseMvpActivity
import com.`milavia`.mall.common.common.Constants
import com.`milavia`.mall.common.im.IM
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.third.ThirdAppHelper
import com.`milavia`.widget.textview.CountDownTextView
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.android.synthetic.main.app_activity_login.*

class LoginActivity : BaseMvpActivity<ILoginContract.View, LoginPresenter>(),
    ILoginContract.View, View.OnClickListener,
    CountDownTextView.OnCountDownListener,
    TabLayoutItemOnClickListenr {

    /**
     * 记录按返回键的时间
     */
    private var mLastBackPressedTime: Long = 0

    // Index of the selected tab, starting at 0, so a login before any tab click sends the phone
    // and code fields.
    private var tabPosition: Int = 0
    // Tab order matters: index 0 must be the code login and index 1 the account login, to match
    // the position checks in onClick and onTabItemOnClick.
    private val mTabItemBeans = listOf(ItemTextBean("动态密码登录"), ItemTextBean("手机账号登录"))

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mTab.setData(mTabItemBeans)
        mTab.setTabItemOnClickListener(this)
        // The countdown runs 10000 ms in 1000 ms ticks. setClickListener(this) sends taps to the
        // mTvSendCode branch of onClick.
        mTvSendCode.setBeforeText(R.string.get_verification_code)
            .setIntervalTime(1000)
            .setCountDownTime(10000)
            .setEnableClickBeforeFinish(false)
            .setCountDownListener(this)
            .setClickListener(this)
        mTvWeChatLogin.setOnClickListener(this)
        mTvRegister.setOnClickListener(this)
        mTvForgetPassword.setOnClickListener(this)
        mTvLogin.setOnClickListener(this)
        mTvHtml.setOnClickListener(this)
        // The span offsets below depend on this exact text. Index 8 is the first 《 and 14 is 和, so
        // 8 until 14 covers 《用户协议》, and 15 to the end (length 21) covers 《隐私协议》. Editing the text
        // means moving the offsets too.
        val string = "我已经阅读并同意《用户协议》和《隐私协议》"
        val sp = SpannableString(string)
        // A tap on the first title opens the Constants.getRule1() page through MyRouter, and the
        // second span does the same with getRule2().
        sp.setSpan(MyClickableSpan(View.OnClickListener {
            MyRouter.goWeb(context, Constants.getRule1())
        }), 8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(MyClickableSpan(View.OnClickListener {
            MyRouter.goWeb(context, Constants.getRule2())
        }), 15, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A8EF2")),
            8,
            14,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A8EF2")),
            15,
            sp.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never get
        // taps.
        mTvHtml.movementMethod = LinkMovementMethod.getInstance()
        mTvHtml.text = sp
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Requesting a code is not gated on the agreement checkbox, unlike the branches below.
            R.id.mTvSendCode -> {
                mPresenter.sendCode(mEtPhone.text.toString().trim())
            }
            R.id.mTvForgetPassword -> {
                MyRouter.goAccount(this, "forgetPassword", null, null, null)
            }
            R.id.mTvRegister -> {
                if (mCbHtml.isChecked) {
                    MyRouter.goAccount(this, "register", null, null, null)
                } else {
                    MyToast.getInstance().show("请先同意用户协议！")
                }
            }
            R.id.mTvWeChatLogin -> {
                if (mCbHtml.isChecked) {
                    mPresenter.wxLogin(this)
                } else {
                    MyToast.getInstance().show("请先同意用户协议！")
                }
            }
            R.id.mTvLogin -> {
                if (mCbHtml.isChecked) {
                    // Position 0 sends the phone and code; any other position sends the account
                    // and password.
                    if (tabPosition == 0) {
                        mPresenter.codeLogin(
                            mEtPhone.text.toString().trim(),
                            mEtCode.text.toString().trim()
                        )
                    } else {
                        mPresenter?.accountLogin(
                            mEtAccount.text.toString().trim(),
                            mEtPassword.text.toString().trim()
                        )
                    }
                } else {
                    MyToast.getInstance().show("请先同意用户协议！")
                }
            }
        }
    }

    override fun onCountDowning(countDownTime: Long) {
        // Integer division truncates, so both 7000 and 7999 ms show "7s".
        mTvSendCode.text = "%ss".format((countDownTime / 1000).toString())
    }

    // Puts back the same string resource used as the before-text in initViews.
    override fun onComplete() {
        mTvSendCode.text = getString(R.string.get_verification_code)
    }

    /**
     * 开始倒计时
     */
    override fun startCountDown() {
        mTvSendCode.start()
        hideSoftKeyboard(mTvSendCode)
    }

    /**
     * 登录成功
     */
    override fun loginSuccess() {
        HzwLog.e("账号：" + AccountServiceImpl.getInstance().userData.imUsername)
        // The IM sign-in is asynchronous and its result is only logged, so navigation goes on even
        // if it fails.
        loginIM()
        showLoading()
        dismissLoading()
        AccountServiceImpl.getInstance().setLogin(true)
        MyRouter.goMainActivity(context)
        // A cityAgentUserId of 0 opens the relation-add screen right after the main activity, so
        // it is started last.
        if (AccountServiceImpl.getInstance().userData.cityAgentUserId == 0) {
            MyRouter.goRelationAdd(context)
        }
        // Finishing keeps this screen from staying under the ones just started.
        finish()
    }

    override fun onTabItemOnClick(position: Int) {
        tabPosition = position
        // Only one layout is visible at a time; a position other than 0 or 1 would hide both.
        mLlCodeLogin.visibility = if (position == 0) View.VISIBLE else View.GONE
        mLlAccountLogin.visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Two presses within 1500 ms close the screen. Presses at 0 and 1200 ms finish it, while
        // presses at 0 and 2000 ms show the toast again.
        if (currentTimeMillis - mLastBackPressedTime > 1500) {
            super.showToast("再按一次退出应用")
        } else {
            super.finish()
        }
        // Updated on every press, including one that only shows the toast, so each press restarts
        // the window.
        mLastBackPressedTime = currentTimeMillis
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Hands the delivered intent on to ThirdAppHelper after the base handling.
        ThirdAppHelper.onNewIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThirdAppHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThirdAppHelper.onDestroy()
    }

    override fun isEnableImmerseStatusBar(): Boolean {
        return true
    }

    override fun isUseCommonStyle(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_login
    }

    // Lets a plain OnClickListener lambda act as a ClickableSpan. The link colour comes from the
    // separate ForegroundColorSpan; updateDrawState only removes the underline and sets a white
    // background.
    class MyClickableSpan(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.bgColor = Color.parseColor("#FFFFFF")
        }
    }
}

/**
 * IM.init had no stored account at the start, so each sign-in signs the IM in with the account it
 * has just stored.
 */
internal fun loginIM() {
    val user = AccountServiceImpl.getInstance().userData
    // Credentials are read from userData at call time. The callback only logs the result code, and
    // nothing retries or reports failure to the caller.
    IM.instance.login(LoginInfo(user.imUsername, user.imPassword), object : RequestCallbackWrapper<LoginInfo>() {
        override fun onResult(code: Int, result: LoginInfo?, exception: Throwable?) {
            HzwLog.e("IM登录：$code")
        }
    })
}
