/*
 * Lets the user pick a province, city and district from a bundled JSON file and submit that choice
 * to open a city agency. initJsonData flattens the asset into three index-aligned lists.
 * showPickerView feeds those lists to a three-level picker and turns the selection into cityPath
 * as comma-separated ids. The open button posts cityPath to the server, and a successful post
 * shows the server's message in a dialog whose confirm button closes the screen. A web fragment in
 * the layout loads a page with the user's token.
 */
package com.`milavia`.card_personal.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.`milavia`.card_personal.R
import com.`milavia`.mall.common.android.fragment.WebViewFragment
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.base.bean.AddressItemBean
import com.`milavia`.mall.common.base.bean.JsonRootBean
import com.`milavia`.mall.common.common.Constants
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.mall.common.widget.MyDialog
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.util.util.file.AssetsUtils
import java.util.ArrayList
import java.util.TreeMap
import kotlinx.android.synthetic.main.personal_activity_city_agent.*

class CityAgentActivity : BaseActivity() {


    // Level one holds every province in file order; its index is the first picker position.
    private var options1Items: MutableList<AddressItemBean> = ArrayList()
    // Level two: options2Items[i] holds the cities of province i, so it has one entry per
    // province.
    private val options2Items: MutableList<MutableList<AddressItemBean>> = ArrayList()
    // Level three: options3Items[i][j] holds the districts of city j in province i; all three
    // lists must stay aligned by index for the picker lookups to work.
    private val options3Items: MutableList<MutableList<MutableList<AddressItemBean>>> = ArrayList()

    // Holds the province, city and district ids of the last confirmed picker choice, separated by
    // commas; it stays empty until a choice is made, and that empty value is what gets posted in
    // that case.
    var cityPath = ""

    override fun getLayoutId(): Int = R.layout.personal_activity_city_agent

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mTv1.setTextAssColor("*选择城市", "*", ContextCompat.getColor(context, R.color.common_color_price_red))
        mTvSelectCity.setOnClickListener {
            showPickerView()
        }
        mTvSelectCity.text = "请选择你要开通的城市：省/市/区"

        // The layout must already hold a WebViewFragment tagged city_agent_web; if none is found,
        // the non-null cast throws.
        val fragment: WebViewFragment = supportFragmentManager.findFragmentByTag("city_agent_web") as WebViewFragment
        fragment.loadUrl(Constants.getWebDomain() + "/extension/incomeAgentOpenEditor?token=${AccountServiceImpl.getInstance().token}", true)
        mTvOpen.setOnClickListener {
            HttpRequest.Builder()
                .setParameters(object : TreeMap<String, Any>() {
                    init {
                        put("parentPath", cityPath)
                    }
                })
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        // The dialog shows the string under "data" in the response, and pressing
                        // its button finishes the activity.
                        MyDialog.showMessageDialog(context, "提示", response.data.getString("data"), "确认", DialogInterface.OnClickListener { dialog, which ->
                            finish()
                        })
                        return true
                    }
                })
                .setUrl("user/agent/open")
                .builder().httpPost()
        }
        // Parses the asset once so the picker lists are filled before any city selection.
        initJsonData()
    }

    private fun initJsonData() {
        val strData = AssetsUtils.getString(this, "city.json")

        // Each root bean is a province whose children are cities, and each city's children are
        // districts; every level has an id and a name.
        val list = JSON.parseArray(strData, JsonRootBean::class.java)

        var i = 0
        val provinceCount = list.size
        while (i < provinceCount) {
            //遍历省份
            options1Items.add(AddressItemBean(list[i].id, list[i].name))
            val cityList = ArrayList<AddressItemBean>()//该省的城市列表（第二级）
            val provinceAreaList = ArrayList<MutableList<AddressItemBean>>()//该省所有城市的地区列表（第三级）

            var j = 0
            val cityCount = list[i].children.size
            while (j < cityCount) {
                //遍历该省份的所有城市
                val cityName = list[i].children[j].name
                val cityId = list[i].children[j].id
                cityList.add(AddressItemBean(cityId, cityName))//添加城市

                val province_AreaList = ArrayList<AddressItemBean>()//该城市的所有地区列表

                var k = 0
                val areaCount = list[i].children[j].children.size
                while (k < areaCount) {//该城市对应地区所有数据
                    val areaId = list[i].children[j].children[k].id
                    val areaName = list[i].children[j].children[k].name

                    province_AreaList.add(AddressItemBean(areaId, areaName))
                    k++
                }
                // A list is added even when a city has no districts, so level three keeps one list
                // per city.
                provinceAreaList.add(province_AreaList)
                j++
            }
            // Both lists are appended once per province, which keeps index i aligned across all
            // three levels.
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)

            i++
        }

    }

    private fun showPickerView() {// 弹出选择器
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val province = if (options1Items.size > 0) options1Items[options1].name else ""
            val provinceId = if (options1Items.size > 0) options1Items[options1].id else 0L
            val city = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2].name else ""
            val cityId = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2].id else 0L
            // A city whose district list is empty gives an empty area name and id 0.
            val area = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].name else ""
            val areaId = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].id else 0L

            // Names are joined with no separator for display only; the server gets the ids through
            // cityPath.
            val tx = "$province$city$area"
            // For example, province id 11, city id 1101 and district id 110101 give
            // "11,1101,110101", while a city without districts gives "11,1101,0".
            cityPath = "$provinceId,$cityId,$areaId"
            mTvSelectCity.text = tx
        })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项的颜色
            .setContentTextSize(20).build<AddressItemBean>()

        // The nested lists are passed as they are, so picker positions map straight back to the
        // indices used in the listener.
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }
}
