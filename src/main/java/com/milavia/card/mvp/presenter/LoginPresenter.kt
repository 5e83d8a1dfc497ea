/*
 * Posts login requests for three routes: SMS code, password and WeChat authorization. Each route
 * sends form fields with companyId "1" through doPost and updates the view's loading state. On
 * success, the userDTO string and its token are stored in AccountServiceImpl and the view is told
 * login succeeded. WeChat login is two-step: wxLogin keeps the activity and starts
 * ThirdAppHelper.auth, and the result returns through the OnAuthListener callbacks at the end of
 * the class. If the server has no userDTO for that WeChat account, the user is routed to phone
 * binding with the returned wxOpenId.
 */
package com.`milavia`.card.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import com.`milavia`.card.R
import com.`milavia`.card.mvp.contract.ILoginContract
import com.`milavia`.mall.common.base.mvp.BasePresenter
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.third.AppTypeHelper
import com.`milavia`.third.ThirdAppHelper
import com.`milavia`.third.auth.OnAuthListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.TreeMap

class LoginPresenter(view: ILoginContract.View) : BasePresenter<ILoginContract.View>(view),
    ILoginContract.Presenter, OnAuthListener<Any> {

    /**
     * Set only by wxLogin, and read with !! in the phone-binding branch of onAuthSuccess, so
     * wxLogin must run before that callback arrives.
     */
    private var activity: Activity? = null

    override fun sendCode(phone: String) {
        if (checkPhone(phone)) {
            // The TreeMap keeps the form keys sorted, and the anonymous subclass fills them in its
            // init block.
            doPost("1", "userLogin/sendSmsCode", object : TreeMap<String, Any>() {
                init {
                    put("companyId", "1")
                    put("phone", phone)
                    put("type", "1")
                }
            }, object : HttpRequestCallBack() {
                override fun onStart(requestTag: String?) {
                    super.onStart(requestTag)
                    view?.showLoading()
                }

                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // The countdown starts only in onSuccess, so a failed send leaves the button
                    // ready for a retry.
                    view?.startCountDown()
                    return true
                }

                override fun onComplete(requestTag: String?) {
                    super.onComplete(requestTag)
                    // Pairs with showLoading in onStart, so the loading state is cleared when the
                    // request finishes.
                    view?.dismissLoading()
                }
            })
        }
    }

    override fun codeLogin(phone: String, code: String) {
        if (checkPhone(phone)) {
            doPost("1", "userLogin/login", object : TreeMap<String, Any>() {
                init {
                    put("companyId", "1")
                    // This shares the login endpoint with accountLogin, which sends loginType "2"
                    // and pwd where this route sends "1" and smsCode.
                    put("loginType", "1")
                    put("phone", phone)
                    put("smsCode", code)
                }
            }, object : HttpRequestCallBack() {
                override fun onStart(requestTag: String?) {
                    super.onStart(requestTag)
                    view?.showLoading()
                }

                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    AccountServiceImpl.getInstance()
                        .saveUserBean(response.data?.getString("userDTO"))
                    // The safe calls leave the token null when data or userDTO is missing, rather
                    // than throwing.
                    AccountServiceImpl.getInstance().token =
                        response.data?.getJSONObject("userDTO")?.getString("token")
                    // Of the three login routes, only this one sets the login flag.
                    AccountServiceImpl.getInstance().setLogin(true)
                    view?.loginSuccess()
                    return true
                }

                override fun onComplete(requestTag: String?) {
                    super.onComplete(requestTag)
                    view?.dismissLoading()
                }
            })
        }
    }

    override fun accountLogin(phone: String, password: String) {
        if (checkPhone(phone)) {
            doPost("1", "userLogin/login", object : TreeMap<String, Any>() {
                init {
                    put("companyId", "1")
                    put("loginType", "2")
                    put("phone", phone)
                    put("pwd", password)
                }
            }, object : HttpRequestCallBack() {
                override fun onStart(requestTag: String?) {
                    super.onStart(requestTag)
                    view?.showLoading()
                }

                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    AccountServiceImpl.getInstance()
                        .saveUserBean(response.data?.getString("userDTO"))
                    AccountServiceImpl.getInstance().token =
                        response.data?.getJSONObject("userDTO")?.getString("token")
                    // Unlike codeLogin, this route does not call setLogin(true).
                    view?.loginSuccess()
                    return true
                }

                override fun onComplete(requestTag: String?) {
                    super.onComplete(requestTag)
                    view?.dismissLoading()
                }
            })
        }
    }

    override fun wxLogin(activity: Activity) {
        this.activity = activity
        // Passing this as the listener routes the outcome to onAuthSuccess, onAuthFail or
        // onAuthCancel.
        ThirdAppHelper.auth(activity, AppTypeHelper.AppType.WECHAT, null, this)
    }

    /**
     * Only checks that the phone is not empty, so any non-empty text passes; if it fails, a toast
     * is shown and no request is sent.
     */
    private fun checkPhone(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            view?.showToast(R.string.phone_number_cannot_be_empty)
            return false
        }
        return true
    }

    override fun onAuthSuccess(appType: AppTypeHelper.AppType?, obj: Any?) {
        if (appType == AppTypeHelper.AppType.WECHAT) {
            if (obj is BaseResp) {
                // The WeChat authorization code is forwarded to the server as jsCode.
                val code = (obj as SendAuth.Resp).code
                HzwLog.e("鉴权码")
                doPost(
                    "1",
                    "userLogin/wxLogin",
                    object : TreeMap<String, Any>() {
                        init {
                            put("companyId", "1")
                            put("jsCode", code)
                        }
                    },
                    object : HttpRequestCallBack() {
                        override fun onSuccess(
                            requestTag: String?,
                            response: ResponseResultBean
                        ): Boolean {
                            // wxOpenId is read before the branch because the phone-binding route
                            // needs it when userDTO comes back empty.
                            val wxOpenId = response.data.getString("wxOpenId")
                            //未注册返回空
                            if (TextUtils.isEmpty(response.data?.getString("userDTO"))) {
                                // 关联手机号
                                MyRouter.goAccount(
                                    activity!!,
                                    "bindPhone", "", "", wxOpenId
                                )
                            } else {
                                // A registered account is stored the same way as in the other
                                // login routes.
                                AccountServiceImpl.getInstance()
                                    .saveUserBean(response.data?.getString("userDTO"))
                                AccountServiceImpl.getInstance().token =
                                    response.data?.getJSONObject("userDTO")?.getString("token")
                                view?.loginSuccess()
                            }
                            return true
                        }

                        override fun onComplete(requestTag: String?) {
                            super.onComplete(requestTag)
                            view?.dismissLoading()
                        }
                    })
            }
        }
    }

    override fun onAuthFail(errorMsg: String?) {
        // String concatenation turns a null errorMsg into the text "null" in the toast.
        view?.showToast("微信登录失败" + errorMsg)
    }

    override fun onAuthCancel(appType: AppTypeHelper.AppType?) {
        // A cancel from any other app type is ignored without a toast.
        if (appType == AppTypeHelper.AppType.WECHAT) {
            view?.showToast("您取消了微信登录")
        }
    }

}
