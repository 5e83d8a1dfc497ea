/*
 * Shows withdrawable balances loaded from user/agent/applyInfo and lets the user submit a
 * withdrawal request to user/agent/sendApply. Three check boxes act as a single choice that sets a
 * type code, and the amount comes from a text field. The request's id comes from the last
 * applyInfo result held in data. For that reason, initViews loads it first, and each successful
 * submission reloads it so the shown amounts refresh.
 */
package com.`milavia`.card_personal.activity

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.GetMoneyBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import kotlinx.android.synthetic.main.personal_activity_get_money.*
import java.util.TreeMap

class GetMoneyActivity: BaseActivity() {

    /**
     * Holds the last applyInfo response; while it is null the request sends a null id.
     */
    var data: GetMoneyBean? = null

    /**
     * Type code sent with the request; it stays empty until a box is checked and keeps its last
     * value if that box is later unchecked.
     */
    var type = ""

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_get_money
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        getData_2()

        // Checking any box clears the other two, giving radio-button behaviour; mCb1 maps to "2",
        // mCb2 to "3" and mCb3 to "4".
        mCb1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mCb2.isChecked = false
                mCb3.isChecked = false
                type = "2"
            }
        }
        mCb2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mCb1.isChecked = false
                mCb3.isChecked = false
                type = "3"
            }
        }
        mCb3.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mCb1.isChecked = false
                mCb2.isChecked = false
                type = "4"
            }
        }

        mTvApplyGetMoney.setOnClickListener {
            HttpRequest.Builder()
                .setUrl("user/agent/sendApply")
                .setParameters(object: TreeMap<String, Any?>() {
                    init {
                        put("id", data?.id)
                        put("type", type)
                        // The amount is sent as trimmed text, with no numeric check on this
                        // screen.
                        put("applyMoney", mEtMoney.text.toString().trim())
                    }
                })
                .setHttpCallBack(object: HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        // Reloads the balances so the figures reflect the submitted request.
                        getData_2()
                        return true
                    }
                })
                .builder().httpPost()
        }
    }

    fun getData_2() {
        HttpRequest.Builder()
            .setUrl("user/agent/applyInfo")
            .setHttpCallBack(object: HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    data = JSON.parseObject(response.data.toJSONString(), GetMoneyBean::class.java)

                    // Each amount is the Y-suffixed field from the response, shown with a ¥ prefix
                    // and no further formatting.
                    mTvTotalMoney.text = "¥" + data?.totalIncomeY
                    mTvGetMoney.text = "¥" + data?.totalIncomeWithdrawalY
                    mTvMoney1.text = "¥" + data?.cardIncomePriceWithdrawalY
                    mTvMoney2.text = "¥" + data?.normalIncomePriceWithdrawalY
                    mTvMoney3.text = "¥" + data?.seniorIncomePriceWithdrawalY
                    return true
                }
            })
            .builder().httpGet()
    }

}
