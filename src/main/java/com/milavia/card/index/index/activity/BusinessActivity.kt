/*
 * Shows one business record. It reads an "id" extra and issues a GET for that record. On success
 * it parses the nested "data" object into the `data` field, then fills the profile texts, the
 * collect toggle, a three-column image grid, a row of overlapping viewer avatars and label chips.
 * The share button and the chat button are wired before the request and read `data` only when
 * tapped, so taps made before the load finishes see null values. The collect control posts to the
 * server with the same id and flips the local state only when that post succeeds.
 */
package com.`milavia`.card.index.index.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.base.library.library.imagebrowser.ImageBrowserHelper
import com.`milavia`.card.index.R
import com.`milavia`.card.index.index.bean.bean.IndexBusinessDetailsBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.share.ShareBean
import com.`milavia`.mall.common.util.share.ShareUtils
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.third.dialog.ShareDialog
import com.`milavia`.util.util.ScreenUtils
import com.`milavia`.util.util.StringUtils
import com.`milavia`.widget.image.transformation.CircleTransformation
import kotlinx.android.synthetic.main.index_activity_business.*

class BusinessActivity : BaseActivity() {

    // Stays null until the detail request succeeds. Both share() and the chat click read this
    // field, so they depend on that response having arrived.
    private var data: IndexBusinessDetailsBean? = null

    override fun getLayoutId(): Int = R.layout.index_activity_business

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The same id is used to build the URL for the detail request and for the collect request.
        val id = intent.getStringExtra("id")
        mCommonHeadView.setHeadRightButton(ContextCompat.getDrawable(getContext(), R.drawable.index_icon_black_share))
        mCommonHeadView.setHeadRightButtonClickListener { share() }
        // `data` is read when the button is clicked, not when the listener is set, so the chat
        // opens with whatever imUsername the detail load has filled in by then.
        mTvGoChat.setOnClickListener { MyRouter.goSingleChat(getContext(), data?.imUsername) }
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // The payload is nested. `response.data` holds a "data" entry, and that entry
                    // is what gets parsed into the bean.
                    data = JSON.parseObject(
                        response.data.getString("data"),
                        IndexBusinessDetailsBean::class.java
                    )
                    // The collect state is read straight from the same nested JSON object and
                    // written over whatever value the parser assigned.
                    data?.let { data -> data.isCollect = response.data.getJSONObject("data").getInteger("isCollect") }
                    mIvAvatar.configTransformation(CircleTransformation())
                    mIvAvatar.setImageUrl(data?.headImg)
                    mTvName.text = data?.name
                    mTvJob.text = data?.jobName
                    mTvBasicContent.text = data?.basicContent
                    mTvProjectContent.text = data?.projectContent
                    // Only type 1 selects the first title. Any other value, including a null bean
                    // or a null type, selects the second.
                    mTvTitle.text = if (data?.type == 1) "全国互助" else "互助动态"
                    // A value of -1 hides the collect control. Only 1 shows the collected icon, so
                    // 0, null or any other value shows the uncollected icon.
                    mTvCollect.visibility = if (data?.isCollect == -1) View.GONE else View.VISIBLE
                    mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0,
                        if (data?.isCollect == 1) R.drawable.index_icon_collect_ed else R.drawable.index_icon_collect_un,
                        0,
                        0)
                    // The listener is attached only after the details load, so taps before then do
                    // nothing.
                    mTvCollect.setOnClickListener {
                        HttpRequest.Builder()
                            .setHttpCallBack(object : HttpRequestCallBack() {
                                // The response body is ignored; only success matters. For example,
                                // isCollect 1 becomes 1 xor 1 = 0, and 0 becomes 0 xor 1 = 1.
                                override fun onSuccess(
                                    requestTag: String?,
                                    response: ResponseResultBean,
                                ): Boolean {
                                    // Switch between collected (1) and not collected (0)
                                    data?.let { data -> data.isCollect = (if (data.isCollect == 1) 1 else 0) xor 1 }
                                    mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0,
                                        if (data?.isCollect == 1) R.drawable.index_icon_collect_ed else R.drawable.index_icon_collect_un,
                                        0,
                                        0)
                                    return true
                                }
                            })
                            .setUrl("homepage/business/collectBusiness/${id}")
                            .builder()
                            .httpPost()
                    }
                    // Project images are shown in a grid of three columns.
                    mRvProjectThumb.layoutManager = GridLayoutManager(getContext(), 3)
                    // imgUrl is a comma-separated string. The same list feeds both the adapter and
                    // the click handler, so a clicked position opens the matching URL.
                    val list = StringUtils.toList(data?.imgUrl, ",")
                    mRvProjectThumb.adapter = object :
                        BaseQuickAdapter<String, BaseViewHolder>(R.layout.index_item_image, list) {
                        override fun convert(helper: BaseViewHolder, item: String) {
                            helper.getView<MyImageView>(R.id.mIvImage).setImageUrl(item)
                        }
                    }.apply {
                        setOnItemClickListener { adapter, view, position ->
                            ImageBrowserHelper.startImageBrowser(getContext(), list[position])
                        }
                    }
                    // Each avatar is a 20dp circle whose start margin is 10dp times its index.
                    // Each one therefore overlaps the previous by half; for example, index 2
                    // starts at 20dp.
                    StringUtils.toList(data?.browseUserImg, ",")?.let { urlList ->
                        for (i in 0 until urlList.size) {
                            val params = FrameLayout.LayoutParams(
                                ScreenUtils.dip2px(getContext(), 20f),
                                ScreenUtils.dip2px(getContext(), 20f))
                            val imageView = MyImageView(getContext())
                            params.marginStart = ScreenUtils.dip2px(getContext(), 10f) * i
                            imageView.layoutParams = params
                            imageView.configTransformation(CircleTransformation())
                            imageView.setImageUrl(urlList[i])
                            mFlLook.addView(imageView)
                        }
                    }
                    mTvCity.text = data?.placeName
                    mTvLookNumber.text =
                        "${data?.browseCount}人浏览"
                    // A single LayoutParams instance with a 5dp end margin is shared by every
                    // chip. The chip padding is given in raw pixels, not dp.
                    StringUtils.toArray(data?.labelName, ",")?.let { array ->
                        val params =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        params.marginEnd = ScreenUtils.dip2px(getContext(), 5f)
                        for (i in array.indices) {
                            val textView = TextView(getContext())
                            textView.text = array[i]
                            textView.textSize = 10f
                            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_white))
                            textView.setPadding(10, 5, 10, 5)
                            textView.background =
                                ContextCompat.getDrawable(getContext(), R.drawable.resource_shape_rectangle_gradient_blue_border_5)
                            textView.layoutParams = params
                            mLlLabel.addView(textView)
                        }
                    }
                    return true
                }
            })
            .setUrl("homepage/business/businessDetail/$id")
            .builder()
            .httpGet()
    }

    // Builds the share payload from the loaded record. The title comes from basicContent and the
    // text from projectContent. The image gets the whole comma-separated imgUrl string. The local
    // `data` shadows the field, which is why the field is reached through `this.data`.
    private fun share() {
        val data = ShareBean()
        data.title = this.data?.basicContent
        data.image = this.data?.imgUrl
        data.content = this.data?.projectContent
        data.url = this.data?.businessShareWebUrl
        ShareDialog.Builder()
            .setTargetList(ShareUtils.parseShareTypes("wx,weixin_ring"))
            .setShareBuilder(ShareUtils.parseTarget(data)
                .setShareType(4))
            .build(this)
            .show()
    }
}
