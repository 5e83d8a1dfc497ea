/*
 * Shows a paged list of system messages from the "circle/userNews/3" endpoint. It loads the next
 * page when the list comes to rest at its end and starts again from page one on pull-to-refresh. A
 * long press asks for confirmation and then sends a DELETE for that message, removing it locally
 * on success. getData, the refresh listener and the scroll listener share the page and generation
 * counters. Each response is applied only if neither counter changed while its request was in
 * flight, so stale or duplicate responses are dropped.
 */
package com.`milavia`.card_im.app

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.mall.common.im.MessageBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.widget.MyDialog
import com.`milavia`.mall.common.widget.status.IPageStatusView
import com.`milavia`.mall.common.widget.status.PageStatusView
import com.`milavia`.util.util.ScreenUtils
import kotlinx.android.synthetic.main.im_fragment_message.*
import java.util.TreeMap

class SystemMessageFragment : BaseFragment() {
    override fun getLayoutId() =
        R.layout.im_fragment_message

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Assigned in onViewCreated before the first getData call, whose response callbacks depend on
     * it.
     */
    lateinit var mAdapter: BaseQuickAdapter<MessageBean, BaseViewHolder>
    private val list = ArrayList<MessageBean>()
    /**
     * Next page number to request, starting at 1; only a non-empty response advances it.
     */
    private var page = 1
    /**
     * Incremented on each refresh so that responses to requests made before the refresh can be
     * recognised and ignored.
     */
    private var generation = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvMessageList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Built over the list field; each row shows a notification icon to the left of the title
        // with 5dp padding, plus the message content and creation time.
        mAdapter = object : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.im_item_message, list) {
            override fun convert(helper: BaseViewHolder, item: MessageBean) {
                helper.getView<TextView>(R.id.mTvMessageTitle)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.im_icon_notify
                        ), null, null, null
                    )
                helper.getView<TextView>(R.id.mTvMessageTitle)
                    .compoundDrawablePadding = ScreenUtils.dip2px(context, 5f)
                helper.getView<TextView>(R.id.mTvMessageDescribe).text = item.content
                helper.getView<TextView>(R.id.mTvTime).text = item.createTime
            }
        }
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            MyDialog.showConfirmDialog(context, "温馨提醒", "确定要删除当前消息吗？", null) { dialog: DialogInterface?, which: Int ->
                HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        HzwLog.e("删除消息成功")
                        // The item was captured at long-press time and is removed only if it is
                        // still in the list.
                        if (mAdapter.data.remove(item)) {
                            mAdapter.notifyDataSetChanged()
                        }
                        return true
                    }
                })
                    .setUrl("circle/userNews/${item.id}")
                    .builder()
                    .httpDelete()
            }
            // Returning true consumes the long press.
            true
        }

        mRefreshLayout.setOnRefreshListener {
            // Reset before getData so the refresh requests page 1; bumping generation makes any
            // response from before the refresh fail the check in getData.
            page = 1
            generation++
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            getData()
            // The spinner is turned off as soon as the request is sent, not when its response
            // arrives.
            mRefreshLayout.isRefreshing = false
        }
        val view = PageStatusView(context)
        view.setPageStatus(IPageStatusView.PAGE_STATUS_NO_MESSAGE)
        mAdapter.setEmptyView(view)
        mRvMessageList.adapter = mAdapter
        // Load the next page once the last item has become visible
        mRvMessageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter
                val totalItemCount = adapter!!.itemCount
                val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val visibleItemCount = recyclerView.childCount
                // Requests the next page when the list comes to rest with the last adapter index
                // visible and the list has children.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && findLastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    getData()
                }
            }
        })
        getData()
    }

    /**
     * Fetches the current page and appends it. The page and generation at call time are captured
     * and compared when the response arrives. If two idle scroll events both request page 2, the
     * first response appends it and moves page to 3, so the second sees 2 != 3 and is discarded.
     */
    private fun getData() {
        val requestedPage = page
        val requestedGeneration = generation
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    if (requestedPage != page || requestedGeneration != generation) {
                        return true
                    }
                    // This local list shadows the field and holds only this page's messages,
                    // parsed from the "data" entry of the response data.
                    val list = JSON.parseArray(response.data.getString("data"), MessageBean::class.java)
                    // An empty page leaves page unchanged, so reaching the end again re-requests
                    // the same page number.
                    if (list.isNotEmpty()) {
                        mAdapter.addData(list)
                        page++
                    }
                    return true
                }
            })
            .setParameters(object : TreeMap<String, Any>() {
                init {
                    put("pageNo", page)
                }
            })
            .setUrl("circle/userNews/3")
            .builder()
            .httpGet()
    }
}
