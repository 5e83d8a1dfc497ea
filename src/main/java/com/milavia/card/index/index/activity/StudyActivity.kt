/*
 * Shows a study offer and lets the user pay to apply. On creation a GET for the "id" extra fills
 * the text and image views, loads the intro page into the embedded web fragment, and sets whether
 * the go button can be pressed. Pressing it POSTs a pay request and opens a PayDialog with the
 * returned data. The url field is shared: the detail callback writes it and the pay-success
 * listener reads it to open the class page.
 */
package com.`milavia`.card.index.index.activity

import android.os.Bundle
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.card.index.R
import com.`milavia`.card.index.index.bean.bean.IndexStudyDetailsBean
import com.`milavia`.mall.common.android.fragment.WebViewFragment
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.mall.common.widget.dialog.PayDialog

class StudyActivity : BaseActivity() {
    /**
     * Holds classSelectWebUrl from the detail response; it stays empty until that request
     * succeeds.
     */
    private var url: String ?= ""

    override fun getLayoutId(): Int = R.layout.index_activity_study

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val id = intent.getStringExtra("id")
        // The cast needs a WebViewFragment registered under this tag by the time initViews runs.
        val viewFragment =
            supportFragmentManager.findFragmentByTag("index_study_web") as WebViewFragment
        findViewById<TextView>(R.id.mTvGo).setOnClickListener {
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // The dialog is attached to the activity AppManager reports as current, not
                    // explicitly to this one.
                    val activity = AppManager.newInstance().currentActivity()
                    val payDialog =
                        PayDialog(activity)
                    payDialog.init(
                        response.data,
                        object : PayDialog.OnPaySuccessListener {
                            override fun onPaySuccess() {
                                // After payment, routes to the stored class page and closes this
                                // screen so the user does not return to the pay button.
                                MyRouter.goWeb(context, url)
                                finish()
                            }
                        })
                    payDialog.show()
                    return true
                }
            }).setUrl("homepage/study/pay/${id}").builder().httpPost()
        }
        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
            override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                val bean = JSON.parseObject(
                    response.data.toJSONString(),
                    IndexStudyDetailsBean::class.java
                )
                url = bean.classSelectWebUrl
                findViewById<TextView>(R.id.mTvName).text = bean.name
                // A money of "99" is shown as "¥99".
                findViewById<TextView>(R.id.mTvPrice).text = "¥${bean.money}"
                findViewById<MyImageView>(R.id.mIvThumb).setImageUrl(bean.imgUrl)
                findViewById<TextView>(R.id.mTvStudyName).text = bean.childName
                findViewById<TextView>(R.id.mTvStudyDescribe).text =
                    bean.recruitDesc?.replace(",", "\n")
                // A studyScore of 85 is shown as "85分".
                findViewById<TextView>(R.id.mTvScore).text = "${bean.studyScore}分"
                findViewById<TextView>(R.id.mTvJob).text = bean.graduateCard
                viewFragment.loadUrl(bean?.professionIntroWebUrl, true)
                // Only isApply == 0 enables the button with the blue style; any other value greys
                // it out and disables clicks, overriding the clickable state that
                // setOnClickListener set.
                if (null != bean && bean.isApply == 0) {
                    findViewById<TextView>(R.id.mTvGo).setBackgroundResource(R.drawable.resource_shape_rectangle_gradient_blue_border_30)
                    findViewById<TextView>(R.id.mTvGo).isClickable = true
                } else {
                    findViewById<TextView>(R.id.mTvGo).setBackgroundResource(R.drawable.resource_shape_rectangle_solid_gray_border_no_corner_30dp)
                    findViewById<TextView>(R.id.mTvGo).isClickable = false
                }
                return true
            }
        }).setUrl("homepage/study/detail/${id}").builder().httpGet()

    }

}
