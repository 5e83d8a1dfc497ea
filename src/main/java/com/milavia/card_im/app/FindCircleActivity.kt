/*
 * Shows a server-side search for circles as a paged list and lets the user ask to join one.
 * onCreate sets up the search box, the join button on each row and an end-of-list scroll listener,
 * and each of these calls searchCircle. A refresh resets the page and empties the adapter before
 * the request runs. Both the search box and a successful join trigger a refresh, while scrolling
 * appends the next page. The keywords and page fields together form the query sent each time.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.FindCircleAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.widget.MyEditText
import kotlinx.android.synthetic.main.im_activity_find_circle.*
import java.util.TreeMap

class FindCircleActivity : BaseActivity() {

    /**
     * Handed to the adapter up front; refreshes and appends then go through mAdapter.data and
     * addData.
     */
    private val list = ArrayList<CircleBean>()
    /**
     * Set only when the search action fires, then sent with every request, including scroll-loaded
     * pages.
     */
    private var keywords: String = ""
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.im_activity_find_circle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRvFindCircle.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        mAdapter.setNewData(list)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mTvJoin -> {
                    // Only rows with isJoin 0 send a join request; on success the whole list
                    // reloads from page 1 with the current keywords.
                    if (mAdapter.data[position].isJoin == 0) {
                        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                            override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                                HzwLog.e("申请入群成功")
                                searchCircle(true)
                                return true
                            }
                        }).setParameters(object : TreeMap<String, Any>() {
                            init {
                                put("id", mAdapter.data[position].id)
                            }
                        }).setUrl("circle/manager/addTeam").builder().httpPost()
                    }
                }
            }

        }
        mRvFindCircle.adapter = mAdapter
        mEtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = mEtSearch.text.toString().trim()
                searchCircle(true)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }

        mRvFindCircle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter
                val totalItemCount = adapter!!.itemCount

                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val childCount = recyclerView.childCount

                //异常情况
                if (childCount <= 0) {
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1) {
                    // Runs only when scrolling stops with the last item visible and at least one
                    // child laid out, and appends the next page.
                    searchCircle(false)
                }
            }
        })

        searchCircle(true)
    }

    internal val mAdapter = FindCircleAdapter(R.layout.im_item_join_group_circle)

    fun searchCircle(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            // Clearing happens before the request, so a refresh leaves the list empty even if the
            // call fails.
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
            override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                val data = response.data
                // The items arrive as a JSON string under the inner data key; each parsed element
                // is cast to JSONObject.
                val datas = data.getString("data")
                val parseArray = JSONArray.parseArray(datas)
                // An empty page leaves page unchanged, so page 3 returning [] keeps page at 3 and
                // the next scroll asks for 3 again.
                if (!parseArray.isEmpty()) {
                    for (any in parseArray) {
                        mAdapter.addData(CircleBean(any as JSONObject))
                    }
                    page++
                }
                return true
            }
        }).setParameters(object : TreeMap<String, Any>() {
            init {
                put("pageNo", page)
                put("keywords", keywords)
            }
        }).setUrl("circle/group/searchGroup").builder().httpGet()

    }
}
