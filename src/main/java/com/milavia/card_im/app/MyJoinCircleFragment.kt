/*
 * Lists the circles the user has joined. onViewCreated sets up a vertical list whose adapter
 * starts from a local list that is never filled here. onResume then requests the group list from
 * the server and replaces the adapter's rows with the parsed result. Because onResume runs after
 * the view exists, every return to this page reloads the list. Tapping a row opens the group chat
 * for that row's groupId.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.ManagerCircleAdapter
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import java.util.TreeMap

class MyJoinCircleFragment : BaseFragment() {

    private var mAdapter: ManagerCircleAdapter? = null
    private val list = ArrayList<CircleBean>()

    override fun getLayoutId(): Int = R.layout.im_fragment_my_join_circle

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.mRvJoinCircleList)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = ManagerCircleAdapter(R.layout.im_item_group_circle)
        // The list is still empty at this point, so rows only appear once the request in onResume
        // succeeds.
        mAdapter!!.setNewData(list)
        this.view!!.findViewById<RecyclerView>(R.id.mRvJoinCircleList)!!.adapter = mAdapter

        // 创建圈子
        this.view!!.findViewById<TextView>(R.id.mTvCreateCircle)!!.setOnClickListener {
            MyRouter.goCreateCircle(context)
        }

        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mAdapter != null && mAdapter!!.data != null) {
                // position indexes the adapter's current data, so the chat that opens belongs to
                // the row the user tapped.
                MyRouter.goGroupChat(context, mAdapter!!.data[position].groupId.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        // Clearing first makes each resume replace the rows instead of appending
                        // duplicates. The response's data object holds a "data" string, which is
                        // parsed as a JSON array of CircleBean.
                        mAdapter?.data?.clear()
                        mAdapter?.notifyDataSetChanged()
                        mAdapter?.addData(JSON.parseArray(response.data.getString("data"), CircleBean::class.java))
                        return true
                    }
                }).setParameters(object: TreeMap<String, Any>() {
                    init {
                        // Type "1" selects this page's groups; the managed-circle page sends "2"
                        // to the same URL.
                        put("type", "1")
                    }
                })
                .setUrl("circle/group/groupList")
                .builder()
                .httpGet()
    }
}
