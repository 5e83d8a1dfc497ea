/*
 * Shows the membership screen for the level passed in the intent. It fetches that level's details
 * from "mine/vip/getVipInfo/{level}" and fills a horizontal list of purchase durations and a
 * four-column grid of services. The user picks one duration and, optionally, a
 * province/city/district from a three-level list built from assets/city.json. The open button
 * posts these choices to "mine/vip/openVip" and shows a PayDialog; a successful payment calls
 * getData again to refresh the screen. The fields data, oldPosition, vipDetailId and cityPath
 * carry state between the network callbacks, the list click handler and the picker.
 */
package com.`milavia`.card_personal.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.VIPBean
import com.`milavia`.card_personal.bean.VipDetails
import com.`milavia`.card_personal.bean.VipMenuVOS
import com.`milavia`.mall.common.android.fragment.WebViewFragment
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.base.bean.AddressItemBean
import com.`milavia`.mall.common.base.bean.Children
import com.`milavia`.mall.common.base.bean.JsonRootBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.mall.common.widget.dialog.PayDialog
import com.`milavia`.util.util.ScreenUtils
import com.`milavia`.util.util.file.AssetsUtils
import java.util.TreeMap

class VipActivity : BaseActivity() {
    /**
     * Holds the last parsed getVipInfo response. It stays null until the first getData succeeds,
     * so the history link, the open request and the item click all read it through safe calls or
     * `!!`.
     */
    private var data: VIPBean? = null
    private var vipAdapter: BaseQuickAdapter<VipDetails, BaseViewHolder>? = null
    private var vipServiceAdapter: BaseQuickAdapter<VipMenuVOS, BaseViewHolder>? = null
    /**
     * Index of the currently selected duration card in vipAdapter; -1 means no card has been
     * tapped yet.
     */
    private var oldPosition = -1
    /**
     * The three picker lists are index-aligned: options2Items[p] holds the cities of province p,
     * and options3Items[p][c] holds the districts of city c in province p. initJsonData fills them
     * once and showPickerView reads them.
     */
    private val options1Items: MutableList<AddressItemBean> = ArrayList()
    private val options2Items: MutableList<MutableList<AddressItemBean>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<AddressItemBean>>> = ArrayList()
    /**
     * Set by the picker to "provinceId,cityId,areaId". While it is empty, the open request sends
     * data.areaParentId instead.
     */
    var cityPath: String? = ""
    /**
     * String form of the selected duration's id. It stays empty until a card is tapped, and the
     * open request sends it as it is.
     */
    var vipDetailId: String? = ""
    private var vipLevel: String = ""
    override fun getLayoutId(): Int {
        return R.layout.personal_activity_vip
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The `!!` throws if the intent has no "vipLevel" extra. The value later selects the theme
        // below and forms the last path segment of the getVipInfo URL.
        vipLevel = intent.getStringExtra("vipLevel")!!
        // Recolors the top bar once the content scrolls 50dp. For example, at density 3 the
        // threshold is 150px, so scrollY 150 or more gives a white bar with black title and back
        // icon, and anything less restores the translucent bar with white text.
        findViewById<NestedScrollView>(R.id.mScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY >= ScreenUtils.dip2px(context, 50f)) {
                findViewById<LinearLayout>(R.id.mLlTop)
                    .setBackgroundResource(R.color.common_color_white)
                findViewById<TextView>(R.id.mTopTitle)
                    .setTextColor(ContextCompat.getColor(context, R.color.common_color_text_black))
                findViewById<TextView>(R.id.mTopTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.resource_back_black,
                    0,
                    0,
                    0
                )
            } else {
                findViewById<LinearLayout>(R.id.mLlTop)
                    .setBackgroundResource(R.color.common_color_translucent)
                findViewById<TextView>(R.id.mTopTitle)
                    .setTextColor(ContextCompat.getColor(context, R.color.common_color_text_white))
                findViewById<TextView>(R.id.mTopTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.resource_back_white,
                    0,
                    0,
                    0
                )
            }
        })
        // Only levels "2", "3" and "4" restyle the header; any other value keeps the layout's
        // defaults.
        when (vipLevel) {
            "2" -> {
                findViewById<LinearLayout>(R.id.mLlVipBg)
                    .setBackgroundResource(R.drawable.personal_bg_1)
                findViewById<TextView>(R.id.mTvVipName).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.personal_icon_1,
                    0,
                    0,
                    0
                )
                findViewById<TextView>(R.id.mTvVipName).setText("名片会员")
                findViewById<TextView>(R.id.mTopTitle).setText("名片VIP")
                findViewById<TextView>(R.id.mTvVipDescribe).setText("名片会员")
                findViewById<TextView>(R.id.mTvVipName).setTextColor(Color.parseColor("#2A8EF2"))
                findViewById<TextView>(R.id.mTvVipDescribe).setTextColor(Color.parseColor("#000000"))
            }
            "3" -> {
                findViewById<LinearLayout>(R.id.mLlVipBg)
                    .setBackgroundResource(R.drawable.personal_bg_2)
                findViewById<TextView>(R.id.mTvVipName).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.personal_icon_2,
                    0,
                    0,
                    0
                )
                findViewById<TextView>(R.id.mTvVipName).setText("黄金会员")
                findViewById<TextView>(R.id.mTopTitle).setText("黄金VIP")
                findViewById<TextView>(R.id.mTvVipDescribe).setText("黄金会员")
                findViewById<TextView>(R.id.mTvVipName).setTextColor(Color.parseColor("#815B27"))
                findViewById<TextView>(R.id.mTvVipDescribe).setTextColor(Color.parseColor("#815B27"))
            }
            "4" -> {
                findViewById<LinearLayout>(R.id.mLlVipBg)
                    .setBackgroundResource(R.drawable.personal_bg_3)
                findViewById<TextView>(R.id.mTvVipName).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.personal_icon_3,
                    0,
                    0,
                    0
                )
                findViewById<TextView>(R.id.mTvVipName).setText("圈层会员")
                findViewById<TextView>(R.id.mTopTitle).setText("圈层VIP")
                findViewById<TextView>(R.id.mTvVipDescribe).setText("圈层会员")
                findViewById<TextView>(R.id.mTvVipName).setTextColor(Color.parseColor("#653A22"))
                findViewById<TextView>(R.id.mTvVipDescribe).setTextColor(Color.parseColor("#653A22"))
            }
        }
        findViewById<TextView>(R.id.mTvVipCity).setOnClickListener { v -> showPickerView() }
        // data?.openWebUrl is null if tapped before getData has succeeded; that null is passed
        // straight to the router.
        findViewById<TextView>(R.id.mTvHistory).setOnClickListener {
            MyRouter.goWeb(context, data?.openWebUrl)
        }
        // Draws the "*" inside the label in the price-red color.
        findViewById<MyTextView>(R.id.mTv1).setTextAssColor(
            "*选择时长",
            "*",
            ContextCompat.getColor(context, R.color.common_color_price_red)
        )
        findViewById<RecyclerView>(R.id.mRvVip).setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        vipAdapter = object :
            BaseQuickAdapter<VipDetails, BaseViewHolder>(R.layout.personal_item_vip) {
            override fun convert(holder: BaseViewHolder, item: VipDetails) {
                val mFlRoot = holder.getView<FrameLayout>(R.id.mFlRoot)
                val mLlRoot =
                    holder.getView<LinearLayout>(R.id.mLlRoot)
                val layoutParams = mFlRoot.layoutParams
                // Sizes each card so that three fit across the screen minus 20dp. For example, a
                // 1080px screen at density 3 gives (1080 - 60) / 3 = 340px per card.
                layoutParams.width =
                    (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20f)) / 3
                mFlRoot.layoutParams = layoutParams
                // item.selected drives two things: the black bordered background here and the
                // inverted old-price colors below.
                mLlRoot.background = ContextCompat.getDrawable(
                    context,
                    if (item.selected) R.drawable.resource_shape_rectangle_stroke_black_border_1_corner_10 else R.drawable.resource_shape_rectangle_solid_white_border_no_corner_10
                )
                holder.setText(R.id.mTvTitle, item.expiryUnit)
                holder.getView<MyTextView>(R.id.mTvPrice)
                    .setTextAssSize("¥" + item.price, "¥", 14)
                val mTvOldPrice =
                    holder.getView<MyTextView>(R.id.mTvOldPrice)
                // Passes the full label and the "¥" + oldPrice part that MyTextView styles within
                // it.
                mTvOldPrice.setTextAssDelete("原价¥" + item.oldPrice, "¥" + item.oldPrice)
                if (item.selected) {
                    mTvOldPrice.background = ContextCompat.getDrawable(
                        context,
                        R.color.common_color_text_black
                    )
                    mTvOldPrice.setTextColor(ContextCompat.getColor(context, R.color.common_color_white))
                } else {
                    mTvOldPrice.background = null
                    mTvOldPrice.setTextColor(ContextCompat.getColor(context, R.color.common_color_text_black))
                }
            }
        }
        // Keeps exactly one duration selected. Tapping the selected card again does nothing. For
        // example, with oldPosition 0, a tap on position 2 selects item 2, clears item 0, sets
        // oldPosition to 2 and takes vipDetailId from data.vipDetails[2]. That lookup assumes the
        // adapter's list and data.vipDetails share the same order.
        vipAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (position== oldPosition){
                return@setOnItemClickListener
            }
            vipAdapter?.data?.get(position)!!.selected = true
            if (oldPosition != -1) {
                vipAdapter?.data?.get(oldPosition)!!.selected = false
            }
            oldPosition = position
            vipDetailId = data?.vipDetails!![position].id.toString()
            // Rebinds every card so that both the newly selected and the previously selected card
            // redraw their backgrounds.
            vipAdapter?.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.mRvVip).setAdapter(vipAdapter)
        findViewById<RecyclerView>(R.id.mRvVipService).setLayoutManager(
            GridLayoutManager(
                context,
                4
            )
        )
        vipServiceAdapter =
            object : BaseQuickAdapter<VipMenuVOS, BaseViewHolder>(R.layout.personal_item_vip_service) {
                override fun convert(helper: BaseViewHolder, item: VipMenuVOS) {
                    helper.getView<MyImageView>(R.id.mIvImage).setImageUrl(item.icon)
                    helper.getView<TextView>(R.id.mTvText).setText(item.name)
                }
            }
        findViewById<RecyclerView>(R.id.mRvVipService).setAdapter(vipServiceAdapter)
        // Called after both adapters are assigned, so the null checks in the success callback find
        // them and fill the lists.
        getData()
        // Sends appVip, parentPath and vipDetailId. The request goes out even if no card was
        // tapped, in which case vipDetailId is still empty.
        findViewById<TextView>(R.id.mTvGo).setOnClickListener {
            HttpRequest.Builder()
                .setParameters(object : TreeMap<String, Any?>() {
                    init {
                        put("appVip", data?.appVip)
                        put(
                            "parentPath",
                            if (TextUtils.isEmpty(cityPath)) data?.areaParentId else cityPath
                        )
                        put("vipDetailId", vipDetailId)
                    }
                })
                .setHttpCallBack(object : HttpRequestCallBack() {
                    // onStart shows the loading indicator and onComplete hides it, so it is
                    // dismissed whether the request succeeds or not.
                    override fun onStart(requestTag: String?) {
                        super.onStart(requestTag)
                        showLoading()
                    }

                    // The response data goes to a PayDialog shown on AppManager's current
                    // activity. On payment success the dialog listener calls getData, which
                    // refreshes the status, the durations and the city text.
                    override fun onSuccess(requestTag: String?, responseBean: ResponseResultBean): Boolean {
                        val dialog: PayDialog =
                            PayDialog(AppManager.newInstance().currentActivity())
                        dialog.init(responseBean.data,
                            object : PayDialog.OnPaySuccessListener {
                                override fun onPaySuccess() {
                                    getData()
                                }
                            })
                        dialog.show()
                        return true
                    }

                    override fun onComplete(requestTag: String?) {
                        super.onComplete(requestTag)
                        dismissLoading()
                    }
                })
                .setUrl("mine/vip/openVip")
                .builder()
                .httpPost()
        }
        // Runs synchronously during initViews, so the picker lists are already filled before the
        // city text can be tapped.
        initJsonData()
    }

    /**
     * Loads the level's details with a GET request and redraws every data-driven view from them.
     * Only onSuccess is overridden, so no loading indicator is shown and failures leave the
     * previous content in place.
     */
    fun getData() {
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, responseBean: ResponseResultBean): Boolean {
                    // Converts the generic response data into VIPBean by serializing it back to a
                    // JSON string and parsing that string again.
                    data = JSON.parseObject(responseBean.data.toJSONString(), VIPBean::class.java)
                    findViewById<TextView>(R.id.mTvVipTime).text = data?.cardVipDesc
                    findViewById<TextView>(R.id.mTvVipStatus).text =
                        if (data != null && data!!.userVip == 1) "已开通" else "未开通"
                    if (vipAdapter != null) {
                        // Replaces the duration list with fresh items. oldPosition and vipDetailId
                        // keep their earlier values across this reload.
                        vipAdapter?.setNewData(data?.vipDetails)
                    }
                    // An empty areaParentId means no earlier choice, so the prompt is shown;
                    // otherwise the text shows the previously chosen areaName.
                    findViewById<TextView>(R.id.mTvVipCity).setText(
                        if (TextUtils.isEmpty(
                                data?.areaParentId
                            )
                        ) "请选择你要开通的城市：省/市/区" else "上次选择城市 " + data?.areaName
                    )
                    if (vipServiceAdapter != null) {
                        vipServiceAdapter?.setNewData(data?.vipMenuVOS)
                    }
                    // Only reloads the web fragment if one was already added under the "vip_web"
                    // tag; this method does not add one itself.
                    if (supportFragmentManager.findFragmentByTag("vip_web") != null) {
                        (supportFragmentManager.findFragmentByTag("vip_web") as WebViewFragment)
                            .loadUrl(data?.welfareDescWebUrl, true)
                    }
                    return true
                }
            })
            .setUrl("mine/vip/getVipInfo/$vipLevel")
            .builder()
            .httpGet()
    }

    /**
     * Builds the three index-aligned picker lists from the bundled city.json file, with provinces
     * at the top level, then cities, then districts.
     */
    private fun initJsonData() {
        //获取assets目录下的json文件数据
        val JsonData: String = AssetsUtils.getString(this, "city.json")

        //用fastjson 转成实体
        val bean: List<JsonRootBean> =
            JSON.parseArray(JsonData, JsonRootBean::class.java)
        for (i in bean.indices) { //遍历省份
            options1Items.add(AddressItemBean(bean[i].id, bean[i].name))
            val CityList =
                ArrayList<AddressItemBean>() //该省的城市列表（第二级）
            val Province_AreaList =
                ArrayList<MutableList<AddressItemBean>>() //该省的所有地区列表（第三级）
            val cityMutableList: List<Children>? = bean[i].children
            // The `!!` throws if a province in the JSON has no children list; an empty list is
            // accepted and simply yields no cities.
            for (c in cityMutableList!!.indices) { //遍历该省份的所有城市
                CityList.add(AddressItemBean(cityMutableList[c].id, cityMutableList[c].name))
                //该城市的地区列表
                val AreaList = ArrayList<AddressItemBean>()
                val areaMutableList: List<Children>? = cityMutableList[c].children
                // The same rule applies one level down: a city whose children list is null throws
                // here.
                for (k in areaMutableList!!.indices) {
                    AreaList.add(AddressItemBean(areaMutableList[k].id, areaMutableList[k].name))
                }
                // Added in the same loop step as the city, so district list c always belongs to
                // CityList[c].
                Province_AreaList.add(AreaList)
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }
    }

    /**
     * Builds a new picker on every tap. The callback turns the three selected indices into a
     * display name and the comma-separated cityPath.
     */
    private fun showPickerView() { // 弹出选择器
        val pvOptions: OptionsPickerView<AddressItemBean> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val provinceName =
                    if (options1Items.size > 0) options1Items[options1].name else ""
                val provinceId =
                    if (options1Items.size > 0) options1Items[options1].id else 0L
                val cityName =
                    if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2].name else ""
                val cityId =
                    if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2].id else 0L
                val areaName =
                    if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3].name else ""
                val areaId =
                    if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3].id else 0L
                val placeName = "$provinceName$cityName$areaName"
                // For example, province id 1, city id 2 and district id 3 give cityPath "1,2,3".
                // If a level is empty, its id becomes 0, as in "1,0,0".
                cityPath = "$provinceId,$cityId,$areaId"
                findViewById<TextView>(R.id.mTvVipCity).setText(placeName)
            })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<AddressItemBean>()
        // Passing all three lists lets the picker narrow the second and third wheels to the
        // children of the current selection.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    override fun isEnableImmerseStatusBar(): Boolean {
        return true
    }

    override fun isUseCommonStyle(): Boolean {
        return false
    }
}
