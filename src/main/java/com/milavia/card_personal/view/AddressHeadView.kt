/*
 * Builds a city-picker header that shows the viewed and located cities, a lazily fetched grid of
 * sub-areas, and a grid of hot cities fetched during construction. Every choice, whether from the
 * located-city label or either grid, goes through AddressServiceImpl.updateAddress with the flag
 * true. id_2 holds the area whose children are requested. haveLoadArea is zero until the first
 * sub-area fetch succeeds, and after that its parity drives the show/hide toggle.
 */
package com.`milavia`.card_personal.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.adapter.HotCityAdapter
import com.`milavia`.card_personal.bean.AddressBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.service.impl.address.AddressServiceImpl
import com.`milavia`.util.util.ScreenUtils
import kotlinx.android.synthetic.main.personal_view_select_area_head.view.*
import java.util.TreeMap

class AddressHeadView @JvmOverloads constructor(context: Context) : LinearLayout(context) {
    private val hotCityAdapter = HotCityAdapter()
    internal val areaCityAdapter = HotCityAdapter()
    /**
     * Zero means no sub-area list has loaded yet; each successful load or later toggle adds one.
     */
    internal var haveLoadArea = 0
    /**
     * The setter is exposed to Java as setId taking a String, which differs by parameter type from
     * View's int setId.
     */
    @set:JvmName("setId")
    var id_2 = "0"

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_view_select_area_head, this, true)
        var param: ViewGroup.LayoutParams
        param = mLlLocationCity.layoutParams
        // Width is a third of the screen width less dip2px(context, 80f); for example, 1080 px and
        // a converted 240 give (1080 - 240) / 3 = 280.
        param.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 80f)) / 3
        mLlLocationCity.setLayoutParams(param)

        // The selected city wins over the located one; when both are empty the label shows 未知 and
        // id_2 stays "0".
        if (TextUtils.isEmpty(AddressServiceImpl.getInstance().selectLocation.city)) {
            if (TextUtils.isEmpty(AddressServiceImpl.getInstance().location.city)) {
                mTvCurrentLookCity.setText("未知")
            } else {
                mTvCurrentLookCity.setText("您正在看: " + AddressServiceImpl.getInstance().location.city)
                id_2 = AddressServiceImpl.getInstance().location.id
            }
        } else {
            mTvCurrentLookCity.setText("您正在看: " + AddressServiceImpl.getInstance().selectLocation.city)
            id_2 = AddressServiceImpl.getInstance().selectLocation.id
        }
        mTvLocationCity.setText(AddressServiceImpl.getInstance().location.city)

        mTvLocationCity.setOnClickListener {
            // When the located city is empty, the click does nothing.
            if (!TextUtils.isEmpty(AddressServiceImpl.getInstance().location.city)) {
                AddressServiceImpl.getInstance().updateAddress(
                    AddressServiceImpl.getInstance().location.id
                    , AddressServiceImpl.getInstance().location.city
                    , true)
            }
        }

        mRvAreaList.layoutManager = GridLayoutManager(context, 3)
        mRvAreaList.adapter = areaCityAdapter
        areaCityAdapter.setOnItemClickListener { adapter, view, position -> updateAddress(areaCityAdapter.data[position] as AddressBean) }
        mTvSelectArea.setOnClickListener { view ->
            if (haveLoadArea > 0) {
                // area list already loaded: toggle its visibility
                mRvAreaList.visibility = if (haveLoadArea % 2 == 1) View.GONE else View.VISIBLE
                // After the first load haveLoadArea is 1, so the next click hides the list and
                // makes it 2, and the one after shows it and makes it 3.
                haveLoadArea++
            } else {
                HttpRequest.Builder()
                    .setParameters(object : TreeMap<String, Any>() {
                        init {
                            // id_2 is read when the click builds the request, so a value set after
                            // init is used.
                            put("id", id_2)
                        }
                    }).setHttpCallBack(object : HttpRequestCallBack() {
                        override fun onSuccess(requestTag: String?, responseResultBean: ResponseResultBean): Boolean {

                            val result = JSON.parseArray(responseResultBean.data.getString("dataList"), AddressBean::class.java)
                            areaCityAdapter.setNewData(result)
                            // Only a successful response moves the counter off zero, so until then
                            // each click sends the request again.
                            haveLoadArea++
                            return true
                        }
                    }).setUrl("areas/getChildList")
                    .builder().httpGet()

            }
        }

        mRvHotCity.layoutManager = GridLayoutManager(context, 3)
        mRvHotCity.adapter = hotCityAdapter
        hotCityAdapter.setOnItemClickListener { adapter, view, position -> updateAddress(hotCityAdapter.data[position] as AddressBean) }
        // Hot cities are requested once, right away, and the parsed dataList replaces the adapter
        // contents.
        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
            override fun onSuccess(requestTag: String?, responseResultBean: ResponseResultBean): Boolean {
                val result = JSON.parseArray(responseResultBean.data.getString("dataList"), AddressBean::class.java)
                hotCityAdapter.setNewData(result)
                return true
            }
        }).setUrl("areas/getHot").builder().httpGet()
    }

    /**
     * The bean's id is converted to a String to match the id form used for the located city.
     */
    private fun updateAddress(addressBean: AddressBean) {
        AddressServiceImpl.getInstance().updateAddress(addressBean.id.toString(), addressBean.name, true)
    }
}
