/*
 * Shows a paged, vertically scrolling list of people fetched from user/agent/openList, where
 * load-more is the only way to fetch further pages. initViews sets up the list and adapter and
 * requests page 1. Each load-more gesture bumps pageNo and then calls getData, whose callback
 * appends the parsed rows, adds them to the running size count and turns load-more off once the
 * server's page count equals the current page. Tapping a row opens its card detail by id.
 */
package com.`milavia`.card_personal.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.FriendBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.PaginationBean
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.widget.image.transformation.CircleTransformation
import kotlinx.android.synthetic.main.personal_activity_friend_list.*
import java.util.TreeMap

class FriendListActivity: BaseActivity() {

    /**
     * One-based page to request; it is incremented before each load-more fetch, so getData always
     * sends the page it is about to append.
     */
    var pageNo = 1
    /**
     * Running total of rows appended across all pages, used by the row binder to spot the last
     * loaded row; e.g. pages of 10 and 4 rows give 14.
     */
    var size = 0

    private lateinit var adapter: BaseQuickAdapter<FriendBean, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_friend_list
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mRvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // With pull-to-refresh off, rows are only ever appended and pageNo never goes back to 1.
        mRefresh.setEnableRefresh(false)
        mRefresh.setEnableLoadMore(true)

        mRefresh.setOnLoadMoreListener {
            pageNo++
            getData()
        }

        adapter = object : BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.personal_item_worker) {
            override fun convert(helper: BaseViewHolder, item: FriendBean) {
                helper.getView<MyImageView>(R.id.mIvAvatar).configTransformation(CircleTransformation())
                helper.getView<MyImageView>(R.id.mIvAvatar).setImageUrl(item.headImg)
                helper.setText(R.id.mTvName, item.name)
                helper.setText(R.id.mTvTime, item.cityAgentUserCreateTime)
                // With size 14, only the row at layoutPosition 13 hides its divider.
                helper.setVisible(R.id.mLine, helper.layoutPosition != size - 1)
            }

        }
        // Positions index straight into adapter.data, since this list has no header.
        adapter.setOnItemClickListener { _, _, position ->
            MyRouter.goCardDetail(context, adapter.data[position].id.toString())
        }

        mRvList.adapter = adapter

        getData()
    }

    private fun getData() {
        HttpRequest.Builder()
            .setUrl("user/agent/openList")
            .setParameters(object: TreeMap<String, Any>() {
                init {
                    put("pageNo", pageNo)
                }
            })
            .setHttpCallBack(object: HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // Rows come from the data array inside the response's data object and are
                    // parsed into FriendBean instances.
                    val list = JSON.parseArray(response.data.getJSONArray("data").toJSONString(), FriendBean::class.java)
                    size += list.size

                    val bean = JSON.parseObject(response.data.getString("pageData"), PaginationBean::class.java)
                    // Stops further loads once the current page equals the total page count in
                    // pageData; e.g. sumPage 3 with pageNo 3 disables load-more after this append.
                    if (bean.sumPage == pageNo) {
                        mRefresh.setEnableLoadMore(false)
                    }

                    adapter.addData(list)
                    // Ends the load-more spinner only after the new rows are added, so the next
                    // gesture follows the updated list.
                    mRefresh.finishLoadMore()
                    return true
                }
            })
            .builder().httpGet()
    }

}
