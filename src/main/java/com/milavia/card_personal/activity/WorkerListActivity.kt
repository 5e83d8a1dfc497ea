/*
 * Shows a paged list of workers from "user/agent/userAgent" that only grows downward. The first
 * getData runs from initViews, and each load-more raises pageNo before calling getData again. Each
 * reply appends its rows to the adapter and adds their count to size, which the row binder uses
 * for the divider. Load-more is switched off once the reply's sumPage equals pageNo, and
 * pull-to-refresh stays off, so rows are never cleared. Tapping a row opens the worker detail by
 * userId.
 */
package com.`milavia`.card_personal.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.WorderBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.PaginationBean
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.widget.image.transformation.CircleTransformation
import kotlinx.android.synthetic.main.personal_activity_worker_list.*

import java.util.TreeMap

class WorkerListActivity : BaseActivity() {

    /**
     * Page sent by the next getData call. It starts at 1 and is raised before each load-more
     * request, so the first load-more asks for page 2.
     */
    var pageNo = 1
    // Number of items loaded so far; used to hide the divider on the last row
    var size = 0
    override fun getLayoutId(): Int {
        return R.layout.personal_activity_worker_list
    }

    private val adapter = object :BaseQuickAdapter<WorderBean,BaseViewHolder>(
        R.layout.personal_item_worker){
        override fun convert(helper: BaseViewHolder, item: WorderBean) {
            helper.getView<MyImageView>(R.id.mIvAvatar).configTransformation(CircleTransformation())
            helper.getView<MyImageView>(R.id.mIvAvatar).setImageUrl(item.headImg)
            helper.setText(R.id.mTvName,item.name)
            helper.setText(R.id.mTvTime,item.createTime)
            // The divider is hidden only where the position equals size - 1. For example, with one
            // page of 10 rows, size is 10 and only position 9 has no line.
            helper.setVisible(R.id.mLine,helper.layoutPosition != size - 1)
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mTvAddWorker.setOnClickListener {
            MyRouter.goWorkerAdd(context)
        }
        mRvList.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        // Refresh is off and load-more is on, so rows only ever get appended.
        mRefresh.setEnableRefresh(false)
        mRefresh.setEnableLoadMore(true)
        mRefresh.setOnLoadMoreListener {
            pageNo++
            getData()
        }
        adapter.setOnItemClickListener { _, _, position ->
            MyRouter.goWorkerDetail(context,adapter.data[position].userId.toString())
        }
        mRvList.adapter = adapter
        getData()
    }

    private fun getData() {
        HttpRequest.Builder()
            .setParameters(object :TreeMap<String,Any>(){
                init {
                    // pageNo is read when the builder runs, so the value already raised by the
                    // load-more listener is what gets sent.
                    put("pageNo",pageNo)
                }
            })
            .setHttpCallBack(object :HttpRequestCallBack(){
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    val data = JSON.parseArray(response.data.getJSONArray("data").toJSONString(), WorderBean::class.java)
                    // Running total across all pages, not the size of this page.
                    size += data.size
                    val page = JSON.parseObject(response.data.getString("pageData"), PaginationBean::class.java)
                    // Exact equality: with sumPage 3, load-more is turned off only after the reply
                    // for page 3.
                    if (page.sumPage == pageNo){
                        mRefresh.setEnableLoadMore(false)
                    }
                    adapter.addData(data)
                    // Ends the load-more indicator after the new rows are added.
                    mRefresh.finishLoadMore()

                    return true
                }
            }).setUrl("user/agent/userAgent")
            .builder()
            .httpGet()
    }
}
