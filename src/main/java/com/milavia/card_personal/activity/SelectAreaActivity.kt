/*
 * Lists cities fetched from areas/getLetterList behind a header view, sorted with
 * PinyinComparator, with a letter side bar for jumping between sections. onCreate wires up the
 * list, side bar and header, then fills the adapter when the request succeeds; the adapter is
 * attached to the list only at that point. A letter touch maps a section to a list row, and
 * tapping a city row stores that city as the current address through AddressServiceImpl.
 */
package com.`milavia`.card_personal.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.alibaba.fastjson.JSON
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.adapter.MainCityAdapter
import com.`milavia`.card_personal.bean.AddressBean
import com.`milavia`.card_personal.view.AddressHeadView
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.service.impl.address.AddressServiceImpl
import com.`milavia`.widget.sort.PinyinComparator
import com.`milavia`.widget.sort.SlideBar
import kotlinx.android.synthetic.main.personal_activity_select_area.*
import java.util.Collections

/**
 * 城市列表
 */
class SelectAreaActivity : BaseActivity(), SlideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate; it holds the sorted list once the request returns.
     */
    private var mAdapter: MainCityAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_select_area
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mListView.onItemClickListener = this

        mSlideBar.setColorUnSelect(Color.parseColor("#666666"))
        mSlideBar.setOnTouchingLetterChangedListener(this)

        mSlideBar.setTextView(mTextView)

        // Added before the adapter is set, so the header sits at row 0 and every city row sits one
        // past its adapter index.
        mListView.addHeaderView(AddressHeadView(getContext()))

        mAdapter = MainCityAdapter(getContext())

        HttpRequest.Builder()
            .setUrl("areas/getLetterList")
            .setHttpCallBack(object: HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    val list = JSON.parseArray(response.data.getString("data"), AddressBean::class.java)
                    // Sorted before being handed to the adapter, so the list order follows
                    // PinyinComparator.
                    Collections.sort(list, PinyinComparator())
                    mAdapter?.setData(list)
                    // Attached only once data arrives, so the list stays empty until the request
                    // succeeds.
                    mListView?.adapter = mAdapter

                    return true
                }

            }).builder().httpGet()
    }

    // 首字母被点击时的回调函数
    override fun onTouchingLetterChanged(letter: String?) {
        // Only the first character of the touched letter is used; a null letter throws here.
        val position = mAdapter?.getPositionForSection(letter!![0])
        // A result of -1 means there is no row for that letter, and the list keeps its position.
        if (position != -1) {
            // 列表带一个头部视图，非首项需要偏移一位
            mListView.setSelection(if (position!! == 0) 0 else position!! + 1)
        }
    }

    /**
     * Example: tapping list row 3 picks data[2]; tapping the header at row 0 looks up index -1,
     * gets null and returns without changing anything.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 减去头部视图所占的位置; the header itself is no city
        val bean = mAdapter!!.data.getOrNull(position - 1) as? AddressBean ?: return
        updateAddress(bean)
    }

    /**
     * Returns the id of the first city whose name equals city; otherwise it falls back to the
     * stored location's id, or to an empty string when that location has no city.
     */
    private fun getRealCityCode(cityList: List<AddressBean>, city: String): String {
        for (bean in cityList) {
            if (bean.city.equals(city)) {
                return bean.id.toString()
            }
        }
        return if (TextUtils.isEmpty(AddressServiceImpl.getInstance().getLocation().city))
            ""
        else
            AddressServiceImpl.getInstance().getLocation().id
    }

    private fun updateAddress(addressBean: AddressBean) {
        // Passes the city's id and name to the shared address service, with true as the last
        // argument.
        AddressServiceImpl.getInstance().updateAddress(addressBean.id.toString(), addressBean.name, true)
    }

}
