/*
 * Shows the message history around one anchor message from the intent, paging through the NIM
 * message service in both directions. The anchor is added first, and newer messages are appended
 * after it. Pull-to-refresh inserts older messages before the first item, and load-more appends
 * newer ones after the last, so the list stays in time order and its two ends anchor the next
 * pages. When a page comes back empty, that direction is switched off.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.ChatAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import kotlinx.android.synthetic.main.im_activity_chat_history.*

class ChatHistoryActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.im_activity_chat_history
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The extra must be present, because the non-null cast throws if it is missing. The anchor
        // also keeps the adapter list from ever being empty, which the index lookups below rely
        // on.
        val message = intent.getSerializableExtra("message") as IMMessage
        val adapter = ChatAdapter(R.layout.im_item_chat)
        mRvHistoryList.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        mRvHistoryList.adapter = adapter
        adapter.addData(message)
        // Kept so the refresh callbacks can call the activity's toast method from inside their
        // anonymous objects.
        val activity = this
        // Loads up to 10 messages newer than the anchor, oldest first, and appends them after it.
        NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(message, QueryDirectionEnum.QUERY_NEW, 10, true)
                .setCallback(object : RequestCallbackWrapper<List<IMMessage>?>() {
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        if (result != null && result.size > 0) {
                            adapter.addData(result)
                        } else {
                            showToast("暂无更多历史消息")
                        }
                    }
                })
        mRefreshLayout.setOnRefreshListener {
            NIMClient.getService(MsgService::class.java)
                    .queryMessageListEx(adapter.data[0], QueryDirectionEnum.QUERY_OLD, 10, true)
                    .setCallback(object : RequestCallbackWrapper<List<IMMessage>?>() {
                        override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                            if (result != null && result.size > 0) {
                                // Inserting at index 0 keeps the list in time order, and the
                                // earliest message of the inserted page becomes the next refresh
                                // anchor.
                                adapter.addData(0, result)
                            } else {
                                activity.showToast("暂无更多历史消息")
                                mRefreshLayout.setEnableRefresh(false)
                            }
                            // Called in both branches so the pull indicator stops even after an
                            // empty page.
                            mRefreshLayout.finishRefresh()
                        }
                    })
        }
        mRefreshLayout.setOnLoadMoreListener {
            NIMClient.getService(MsgService::class.java)
                    .queryMessageListEx(adapter.data[adapter.data.size - 1], QueryDirectionEnum.QUERY_NEW, 10, true)
                    .setCallback(object : RequestCallbackWrapper<List<IMMessage>?>() {
                        override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                            if (result != null && result.size > 0) {
                                adapter.addData(result)
                            } else {
                                activity.showToast("暂无更多历史消息")
                                mRefreshLayout.setEnableLoadMore(false)
                            }
                            mRefreshLayout.finishLoadMore()
                        }
                    })
        }
    }
}
