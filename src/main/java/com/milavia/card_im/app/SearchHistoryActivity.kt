/*
 * Searches one chat session's message history by keyword through the NetEase IM message service
 * and lists the hits, ten per page. Tapping search clears the list and queries backwards from the
 * current time. Each load-more queries backwards from the last hit shown. Both callbacks append
 * results, and a null or empty page turns load-more off.
 */
package com.`milavia`.card_im.app

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.HistoryAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import kotlinx.android.synthetic.main.im_activity_search_history.*
import java.io.Serializable

class SearchHistoryActivity : BaseActivity(){
    override fun isEnableImmerseStatusBar(): Boolean {
        return true
    }

    override fun isUseCommonStyle(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.im_activity_search_history
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Session id of the chat being searched; getStringExtra gives null when the extra is
        // absent.
        val mLocalId = intent.getStringExtra("id")
        // Defaults to true, so a missing extra searches a P2P session rather than a Team one.
        val single = intent.getBooleanExtra("single",true)

        mIvBack.setOnClickListener {
            finish()
        }
        val adapter = HistoryAdapter(R.layout.im_item_history)
        mRvHistoryList.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        mRvHistoryList.adapter = adapter
        // Paging is done only by loading more, never by pull-to-refresh.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(true)

        // Opens ChatHistoryActivity with the tapped message passed as a Serializable extra.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(context,ChatHistoryActivity::class.java)
                    .putExtra("message",adapter.data[position] as Serializable)
            )
        }

        // The empty message serves as the anchor: search older messages of this session from now on
        mTvSearch.setOnClickListener {
            val keyword =mEtInput.text.toString()
            adapter.setKeyword(keyword.trim())
            // A previous search may have turned load-more off on an empty page, so each new search
            // turns it back on.
            mRefreshLayout.setEnableLoadMore(true)
            // Clearing the old hits also resets the load-more anchor, since paging starts from the
            // last item in this list.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            NIMClient.getService(MsgService::class.java)
                .searchMessageHistory(mEtInput.text.toString().trim(),null,MessageBuilder.createEmptyMessage(mLocalId,if(single) SessionTypeEnum.P2P else SessionTypeEnum.Team,System.currentTimeMillis()),
                    QueryDirectionEnum.QUERY_OLD,10)
                .setCallback(object :RequestCallbackWrapper<List<IMMessage>>(){
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    // The result code is not checked, so a failed request that returns null looks
                    // the same as reaching the end.
                    if(result != null && result.isNotEmpty()){
                        adapter.addData(result)
                    }else{
                        mRefreshLayout.setEnableLoadMore(false)
                        showToast("没有更多消息")
                    }
                }
            })
        }

        // The next page is older than the oldest hit shown
        mRefreshLayout.setOnLoadMoreListener {
            // The keyword is reread from the input box, so text edited after the last search is
            // paged from the old anchor. With an empty list the anchor falls back to an empty
            // message at the current time.
            NIMClient.getService(MsgService::class.java)
                .searchMessageHistory(mEtInput.text.toString().trim(),null,adapter.data.lastOrNull() ?: MessageBuilder.createEmptyMessage(mLocalId,if(single) SessionTypeEnum.P2P else SessionTypeEnum.Team,System.currentTimeMillis()),
                    QueryDirectionEnum.QUERY_OLD,10)
                .setCallback(object :RequestCallbackWrapper<List<IMMessage>>(){
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        if(result != null && result.isNotEmpty()){
                            adapter.addData(result)
                        }else{
                            mRefreshLayout.setEnableLoadMore(false)
                            showToast("没有更多消息")
                        }
                        // Only this callback ends the load-more spinner, because only the
                        // load-more listener starts one.
                        mRefreshLayout.finishLoadMore()
                    }
                })
        }
    }

}
