/*
 * Shows one service record. It reads an "id" extra, loads the record with a GET, and fills a top
 * image, three title texts and an embedded web view with the detail page URL. The parsed record is
 * kept in the `data` field, which the share button reads later. The chat button does not use that
 * record: each tap sends its own request for a chat id and then opens the single chat.
 */
package com.`milavia`.card.index.index.activity

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.`milavia`.card.index.R
import com.`milavia`.card.index.index.bean.bean.IndexServiceDetailsBean
import com.`milavia`.mall.common.android.fragment.WebViewFragment
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.share.ShareBean
import com.`milavia`.mall.common.util.share.ShareUtils
import com.`milavia`.third.dialog.ShareDialog
import kotlinx.android.synthetic.main.index_activity_service.*

class ServiceActivity : BaseActivity() {
    // Stays null until the detail request succeeds. share() reads it, so sharing before then
    // passes null fields.
    private var data: IndexServiceDetailsBean? = null

    override fun getLayoutId(): Int {
        return R.layout.index_activity_service
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val stringExtra = intent.getStringExtra("id")
        mCommonHeadView.setHeadRightButton(ContextCompat.getDrawable(getContext(), R.drawable.index_icon_black_share))
        mCommonHeadView.setHeadRightButtonClickListener { share() }
        // This is a non-null cast. A fragment tagged "index_service_web" must already be present
        // when initViews runs, or this line throws.
        val webViewFragment =
            supportFragmentManager.findFragmentByTag("index_service_web") as WebViewFragment
        // Every tap sends a fresh GET with the same id and opens the chat with the "imid" returned
        // by that request.
        mTvGoChat.setOnClickListener {
            HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        MyRouter.goSingleChat(getContext(), response.data?.getString("imid"))
                        return true
                    }
                })
                .setUrl("homepage/serviceMain/chat/$stringExtra")
                .builder()
                .httpGet()
        }
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // Unlike the nested business payload, the whole `response.data` object is the
                    // bean here.
                    data = JSON.parseObject(
                        response.data.toJSONString(),
                        IndexServiceDetailsBean::class.java)
                    mIvTopImage.setImageUrl(data?.imgUrl)
                    mTvTitle1.text = data?.name
                    mTvTitle2.text = data?.serviceIntroduce
                    mTvTitle3.text = data?.serviceSecurity
                    webViewFragment.loadUrl(data?.serviceIntroduceDetailWebUrl, true)
                    return true
                }
            })
            .setUrl("homepage/serviceMain/getDetail/$stringExtra")
            .builder()
            .httpGet()

    }

    // Builds the share payload from the loaded service record. The name is used as the title and
    // serviceIntroduce as the text, and the page URL comes from serviceShareWebUrl.
    private fun share() {
        val data = ShareBean()
        data.title = this.data?.name
        data.image = this.data?.imgUrl
        data.content = this.data?.serviceIntroduce
        data.url = this.data?.serviceShareWebUrl
        ShareDialog.Builder()
            .setTargetList(ShareUtils.parseShareTypes("wx,weixin_ring"))
            .setShareBuilder(ShareUtils.parseTarget(data)
                .setShareType(4))
            .build(this)
            .show()
    }
}
