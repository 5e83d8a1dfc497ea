/*
 * Lists the circles the user manages, using the same flow as the joined-circle page. Only the
 * layout, the RecyclerView id and the request's type parameter differ. onViewCreated attaches an
 * adapter seeded from an empty list. Each onResume fetches "circle/group/groupList" with type "2"
 * and swaps the adapter's rows for the parsed result. A row tap opens that group's chat, and the
 * create button opens circle creation.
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

class MyManagerCircleFragment : BaseFragment() {

    private var mAdapter: ManagerCircleAdapter? = null
    private var list: MutableList<CircleBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.im_fragment_my_manager_circle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.mRvManagerCircleList)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = ManagerCircleAdapter(R.layout.im_item_group_circle)
        // The list field is never filled in this class, so the list shows nothing until the
        // onResume request returns.
        mAdapter!!.setNewData(list)
        this.view!!.findViewById<RecyclerView>(R.id.mRvManagerCircleList)!!.adapter = mAdapter

        // 创建圈子
        this.view!!.findViewById<TextView>(R.id.mTvCreateCircle)!!.setOnClickListener {
            MyRouter.goCreateCircle(context)
        }

        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mAdapter != null && mAdapter!!.data != null) {
                // The groupId is taken from the adapter's data rather than from list, because
                // onSuccess changes only the adapter's rows.
                MyRouter.goGroupChat(context, mAdapter!!.data[position].groupId.toString())
            }
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) { }

    override fun onResume() {
        super.onResume()
        HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        // Old rows are removed before adding, so repeated resumes do not stack
                        // copies of the same groups. The nested "data" string is parsed as a JSON
                        // array of CircleBean.
                        mAdapter?.data?.clear()
                        mAdapter?.notifyDataSetChanged()
                        mAdapter?.addData(JSON.parseArray(response.data.getString("data"), CircleBean::class.java))
                        return true
                    }
                }).setParameters(object: TreeMap<String, Any>() {
                    init {
                        // An anonymous TreeMap subclass puts the single parameter in its init
                        // block. Type "2" is what separates managed groups from the joined ones,
                        // which use "1".
                        put("type", "2")
                    }
                })
                .setUrl("circle/group/groupList")
                .builder()
                .httpGet()
    }

}
