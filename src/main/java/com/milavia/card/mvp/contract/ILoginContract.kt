/*
 * Contract between the login screen and its presenter: the presenter runs SMS-code, password and
 * WeChat login and reports back through startCountDown and loginSuccess.
 */
package com.`milavia`.card.mvp.contract

import android.app.Activity
import com.`milavia`.mall.common.base.mvp.IBaseView

interface ILoginContract {
    interface View : IBaseView {

        fun startCountDown()

        fun loginSuccess()
    }


    interface Presenter {

        fun sendCode(phone: String)

        fun codeLogin(phone: String, code: String)

        fun accountLogin(phone: String, password: String)

        fun wxLogin(activity: Activity)

    }
}
