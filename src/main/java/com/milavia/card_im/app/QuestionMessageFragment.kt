/*
 * Shows a paged list of messages from the server, opens a single chat when a row is tapped and
 * deletes a message after a confirmed long press. onViewCreated builds the adapter, wires it to
 * the RecyclerView and then requests the first page. getData is the one loader: the first load,
 * pull-to-refresh and reaching the bottom of the list all call it, and it appends the returned
 * rows and advances page. The page and generation fields together let getData drop responses that
 * no longer match the list.
 */
package com.`milavia`.card_im.app

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.mall.common.im.MessageBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyDialog
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.mall.common.widget.status.IPageStatusView
import com.`milavia`.mall.common.widget.status.PageStatusView
import com.`milavia`.widget.image.transformation.CircleTransformation
import java.util.TreeMap

class QuestionMessageFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.im_fragment_message
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BaseQuickAdapter<MessageBean, BaseViewHolder>
    /**
     * Initial backing list passed to the adapter constructor.
     */
    private val list = ArrayList<MessageBean>()
    /**
     * Next page number to request. It starts at 1, refresh resets it, and it advances only when a
     * page returns rows.
     */
    private var page = 1
    /**
     * Incremented on every refresh so that responses to requests sent before the refresh can be
     * recognized and dropped.
     */
    private var generation = 0

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<RecyclerView>(R.id.mRvMessageList)!!.background = ContextCompat.getDrawable(context!!, R.drawable.resource_shape_rectangle_solid_white_border_no_corner_5)
        this.view?.findViewById<RecyclerView>(R.id.mRvMessageList)!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mAdapter = object : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.im_item_group_circle, list) {
            override fun convert(helper: BaseViewHolder, item: MessageBean) {
                (helper.getView<MyImageView>(R.id.mIvAvatar)).configTransformations(CenterCrop(), CircleTransformation())
                (helper.getView<MyImageView>(R.id.mIvAvatar)).setImageUrl(item.toUserImgUrl)
                helper.setText(R.id.mTvCircleName, item.toUserName)
                        .setText(R.id.mTvCircleDescribe, item.content)
                        .setGone(R.id.mTvCircleDt, true)
                        .setVisible(R.id.mBottomLine, helper.layoutPosition != data.size - 1)
            }
        }
        mAdapter.setOnItemClickListener { adapter, view1, position ->
            MyRouter.goSingleChat(context, mAdapter.data[position].toUserImUsername, "0")
        }
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            MyDialog.showConfirmDialog(context, "温馨提醒", "确定要删除当前消息吗？", null, DialogInterface.OnClickListener { dialog, which ->
                var builder: HttpRequest.Builder = HttpRequest.Builder()
                builder.setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                        HzwLog.e("删除消息成功")
                        // Removes the row captured when the long-click fired, if it is still in
                        // the list, and only after the server confirms the delete.
                        if (mAdapter.data.remove(item)) {
                            mAdapter.notifyDataSetChanged()
                        }
                        return true
                    }
                }).setUrl("circle/userNews/${item.id}")
                        .builder()
                        .httpDelete()
            })
            // Returning true marks the long press as handled.
            true
        }
        this.view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.setOnRefreshListener {
            // Resetting page and bumping generation before clearing makes any in-flight response
            // fail the check in getData, so an old page cannot be appended to the fresh list.
            page = 1
            generation++
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            getData()
            // The spinner is hidden right after the request is sent, not when the response
            // arrives.
            this.view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.isRefreshing = false
        }
        val mPageStatusView = PageStatusView(context)
        mPageStatusView.setPageStatus(IPageStatusView.PAGE_STATUS_NO_MESSAGE)
        // The adapter shows this status view while it has no rows.
        mAdapter.setEmptyView(mPageStatusView)
        this.view?.findViewById<RecyclerView>(R.id.mRvMessageList)!!.adapter = mAdapter
        this.view?.findViewById<RecyclerView>(R.id.mRvMessageList)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter: RecyclerView.Adapter<*> = recyclerView.adapter!!
                val totalItemCount: Int = adapter.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // The childCount > 0 check keeps an empty RecyclerView from triggering a load.
                val childCount = recyclerView.childCount
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                    getData()
                }
            }
        })
        getData()
    }

    private fun getData() {
        // Snapshot of page and generation at request time, compared again in onSuccess.
        val requestedPage = page
        val requestedGeneration = generation
        HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                        // Example: page 2 is requested at generation 0, then the user refreshes,
                        // which sets page 1 and generation 1. The page-2 response then arrives
                        // with mismatched values and is ignored.
                        if (requestedPage != page || requestedGeneration != generation) {
                            return true
                        }
                        // The rows are a JSON array stored under the data key of the response's
                        // data object.
                        val data = JSON.parseArray(response.data.getString("data"), MessageBean::class.java)
                        // An empty page leaves page unchanged, so the next scroll to the bottom
                        // asks for the same page again.
                        if (data.isNotEmpty()) {
                            mAdapter.addData(data)
                            // Advancing page here also discards a duplicate request for the same
                            // page that returns later, because its requestedPage no longer
                            // matches.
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
                .setUrl("circle/userNews/2")
                .builder()
                .httpGet()
    }
}
