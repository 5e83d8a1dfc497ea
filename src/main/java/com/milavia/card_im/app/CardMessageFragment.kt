/*
 * Shows a paged list of received card messages fetched from circle/userNews/1. Pages load when the
 * screen opens, on pull to refresh, and when the list is scrolled to the bottom. The shared page
 * counter names the next page to request and advances only when a request returns rows. Tapping a
 * row opens the card detail for that message's toUserId.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.mall.common.im.MessageBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import java.util.TreeMap

/**
 * The card tab of the message centre: who sent the user a card (news type 1); a row opens the card.
 */
class CardMessageFragment : BaseFragment() {
    private lateinit var mAdapter: BaseQuickAdapter<MessageBean, BaseViewHolder>
    /**
     * The next page to fetch; it starts at 1 and refresh resets it to 1.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.im_fragment_message

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mAdapter = object : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.im_item_group_circle) {
            override fun convert(holder: BaseViewHolder, item: MessageBean) {
                holder.getView<MyImageView>(R.id.mIvAvatar).setImageUrl(item.toUserImgUrl)
                holder.setText(R.id.mTvCircleName, item.toUserName)
                    .setText(R.id.mTvCircleDescribe, item.content)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position -> MyRouter.goCardDetail(context, mAdapter.data[position].toUserId.toString()) }
        val list = rootView.findViewById<RecyclerView>(R.id.mRvMessageList)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = mAdapter
        val refresh = rootView.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!
        refresh.setOnRefreshListener {
            // Clearing the rows before fetching page 1 keeps the fresh page from being appended
            // after stale ones.
            page = 1
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            getData()
            // The spinner is hidden at once instead of when the response arrives.
            refresh.isRefreshing = false
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false at the bottom, so stopping idle at the end asks
                // for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) getData()
            }
        })
        getData()
    }

    private fun getData() {
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                    // The rows sit in a data array nested inside the response's data object.
                    val data = JSON.parseArray(response.data.getString("data"), MessageBean::class.java)
                    // An empty page leaves page unchanged, so scrolling to the end again requests
                    // the same page number.
                    if (data.isNotEmpty()) {
                        mAdapter.addData(data)
                        page++
                    }
                    return true
                }
            })
            .setParameters(TreeMap<String, Any>().apply { put("pageNo", page) })
            .setUrl("circle/userNews/1")
            .builder()
            .httpGet()
    }
}
