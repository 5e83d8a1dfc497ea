/*
 * Runs a form for publishing a gathering (聚会). The user picks a picture, a title, a three-level
 * region, times, a description and member score rules, then submits them as JSON. The picture is
 * compressed and uploaded first, and the URL the server returns is kept in submitBody. The
 * picker's region ids go into addressPath, and memberList feeds the list adapter; submit reads all
 * of this state. So initJsonData must fill the region lists before the picker opens, and an upload
 * must succeed before submit gets past its first check.
 */
package com.`milavia`.card_publish.meeting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_publish.R
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.base.bean.AddressItemBean
import com.`milavia`.mall.common.base.bean.JsonRootBean
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.HttpUploadCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.widget.MyEditText
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.util.util.file.AssetsUtils
import com.`milavia`.util.util.file.FileUtils
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import top.zibin.luban.OnCompressListener
import unnamed.PublishConfigDialog

// 创建聚会
class PublishMeetingActivity : BaseActivity() {
    /**
     * endDate and startDate bound the time pickers, and currentDate is their initial position; all
     * three get their values at the end of initViews, but the click listeners only read them when
     * a picker opens.
     */
    private val endDate = Calendar.getInstance()
    private val startDate = Calendar.getInstance()
    private var currentDate = Calendar.getInstance()
    /**
     * These are parallel nested lists filled by initJsonData: options1Items[i] is province i,
     * options2Items[i][j] is city j of that province, and options3Items[i][j] lists that city's
     * districts.
     */
    private var options1Items = ArrayList<AddressItemBean>()
    private val options2Items = java.util.ArrayList<MutableList<AddressItemBean>>()
    private val options3Items = java.util.ArrayList<MutableList<MutableList<AddressItemBean>>>()
    /**
     * Accumulates the request body; imgUrl is written only by a successful upload, and every other
     * field is overwritten from the views on each submit call.
     */
    private var submitBody: SubmitMeetingBean = SubmitMeetingBean()
    var mAdapter: BaseQuickAdapter<MemberConfigBean, BaseViewHolder>? = null
    /**
     * Starts with one default entry with all three scores at 0, so the non-empty check in submit
     * passes unless the user long-presses that entry away.
     */
    var memberList: MutableList<MemberConfigBean> =
            mutableListOf(MemberConfigBean(false, "参会人员", 0, 0, 0))
    /**
     * Holds "provinceId,cityId,districtId" from the picker (e.g. "1,5,0" when the chosen city has
     * no districts); it stays empty until a region is confirmed, which submit treats as no
     * address.
     */
    private var addressPath: String = "" //所选地址的id

    override fun getLayoutId() = R.layout.publish_activity_meeting

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        findViewById<MyTextView>(R.id.mTvPicture).setTextAssColor("*图片",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMeetingTitle).setTextAssColor("*聚会标题",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMeetingAddress).setTextAssColor("*聚会地点",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvDetailsAddress).setTextAssColor("*详细地址",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMeetingTime).setTextAssColor("*聚会时间",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMeetingEndTime).setTextAssColor("*聚会报名截止时间",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMeetingDescribe).setTextAssColor("*聚会说明",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvMemberConfig).setTextAssColor("*成员配置",
                "*",
                ContextCompat.getColor(context, R.color.common_color_price_red))
        // Passing null opens the dialog in add mode, so the position 0 is ignored there.
        findViewById<TextView>(R.id.mTvConfig).setOnClickListener { showConfigDialog(0, null) }
        findViewById<RecyclerView>(R.id.mRvConfig).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Row text adds the sign itself: normalIntegral 3 shows "正常：+3分", lateIntegral 5 shows
        // "迟到：-5分", and refuseIntegral uses the same minus form.
        mAdapter = object : BaseQuickAdapter<MemberConfigBean, BaseViewHolder>(R.layout.publish_item_member_config, memberList) {
            override fun convert(helper: BaseViewHolder, item: MemberConfigBean) {
                helper.getView<TextView>(R.id.mTvName).text = item.name
                helper.getView<TextView>(R.id.mTv1).text = "正常：+${item.normalIntegral}分"
                helper.getView<TextView>(R.id.mTv2).text = "迟到：-${item.lateIntegral}分"
                helper.getView<TextView>(R.id.mTv3).text = "未到：-${item.refuseIntegral}分"
            }
        }
        // 长按删除成员配置
        mAdapter?.setOnItemLongClickListener { adapter, view, position ->
            mAdapter?.remove(position)
            mAdapter?.notifyDataSetChanged()
            true
        }
        // Passing the tapped item puts the dialog in edit mode, so its result replaces this
        // position instead of being appended.
        mAdapter?.setOnItemClickListener { adapter, view, position -> showConfigDialog(position, mAdapter?.data?.get(position)) }
        findViewById<RecyclerView>(R.id.mRvConfig).adapter = mAdapter
        // Limits the gallery to one picture with camera capture allowed; request code 256 is the
        // value onActivityResult checks before compressing and uploading.
        findViewById<ImageView>(R.id.mIvPicture).setOnClickListener {
            CommonGallery
                    .from(this)
                    .choosePicture()
                    .maxSelectable(1)
                    .mediaTypeExclusive(true)
                    .showVideoCheck(false)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(
                            false,
                            "com.milavia.card.file_provider",
                            "PhotoPicker")
                            .setCustomCapture(false)
                    )
                    .maxOriginalSize(10)
                    .spanCount(4)
                    .thumbnailScale(0.5f)
                    .start(this, 256)
        }
        findViewById<TextView>(R.id.mTvMeetingAddress1).setOnClickListener { showPickerView() }
        findViewById<TextView>(R.id.mTvMeetingTime1).setOnClickListener {
            // The flags enable year, month, day, hour and minute but not seconds, so the chosen
            // time is shown as "yyyy-MM-dd HH:mm", and submit sends that text as it is.
            TimePickerBuilder(context) { date, v ->//选中事件回调
                findViewById<TextView>(R.id.mTvMeetingTime1).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
            }.setType(booleanArrayOf(true, true, true,
                    true, true, false))
                    .setRangDate(startDate, endDate)
                    .setDate(currentDate)
                    .build().show()
        }
        findViewById<TextView>(R.id.mTvMeetingEndTime1).setOnClickListener {
            TimePickerBuilder(context) { date, v ->//选中事件回调
                findViewById<TextView>(R.id.mTvMeetingEndTime1).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
            }.setType(booleanArrayOf(true, true, true,
                    true, true, false))
                    .setRangDate(startDate, endDate)
                    .setDate(currentDate)
                    .build().show()
        }
        //时间选择器 ，自定义范围
        startDate.set(1900, 0, 1)
        endDate.set(2100, 0, 1)
        // Calendar.set(year, month, date) leaves the hour and minute fields as they were, so
        // currentDate stays at the current time of day.
        currentDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE))
        //解析地址
        initJsonData()
    }

    /**
     * 提交
     */
    fun submit(view: View) {
        // All fields are copied into submitBody before any check, so a rejected submit still
        // leaves the body updated; the checks run in screen order and only the first failure is
        // shown.
        submitBody.name = findViewById<MyEditText>(R.id.mEtMeetingName).text.toString()
        // The region text and the detail text are concatenated into placeName, so each is
        // checked on its own below.
        val detailsAddress = findViewById<MyEditText>(R.id.mEtDetailsAddress).text.toString()
        // For example, region text "AB" plus detail "C" gives "ABC"; the region text alone is
        // never checked, but the empty test on addressPath stands in for it.
        submitBody.placeName = findViewById<TextView>(R.id.mTvMeetingAddress1).text.toString() + detailsAddress
        submitBody.parentPath = addressPath
        submitBody.meetTime = findViewById<TextView>(R.id.mTvMeetingTime1).text.toString()
        submitBody.meetExpirationTime = findViewById<TextView>(R.id.mTvMeetingEndTime1).text.toString()
        submitBody.meetInstruction = findViewById<MyEditText>(R.id.mEtMeetingDescribe).text.toString()
        submitBody.meetIdentities = memberList
        // imgUrl is filled only after uploadPicture succeeds, so submitting while an upload is
        // running or after it failed stops here.
        if (TextUtils.isEmpty(submitBody.imgUrl)) {
            showToast("聚会图片不能为空")
            return
        }
        if (TextUtils.isEmpty(submitBody.name)) {
            showToast("聚会标题不能为空")
            return
        }
        if (TextUtils.isEmpty(addressPath) || TextUtils.isEmpty(detailsAddress)) {
            showToast("聚会地址不能为空")
            return
        }
        if (TextUtils.isEmpty(submitBody.meetTime)) {
            showToast("聚会时间不能为空")
            return
        }
        if (TextUtils.isEmpty(submitBody.meetExpirationTime)) {
            showToast("聚会报名截止时间不能为空")
            return
        }
        if (TextUtils.isEmpty(submitBody.meetInstruction)) {
            showToast("聚会描述不能为空")
            return
        }
        if (submitBody.meetIdentities.size == 0) {
            showToast("聚会成员不能为空")
            return
        }
        // 发布聚会
        HttpRequest
                .Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onStart(requestTag: String?) {
                        super.onStart(requestTag)
                        showLoading()
                    }

                    override fun onComplete(requestTag: String?) {
                        super.onComplete(requestTag)
                        dismissLoading()
                    }

                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        finish()
                        return true
                    }
                })
                .setBodyString(JSON.toJSONString(submitBody))
                .setUrl("publish/sendMeet")
                .builder()
                .httpPost()
    }

    /**
     * The mode depends on whether memberConfig is null, not on position: null appends the dialog's
     * result, anything else replaces memberList[position].
     */
    private fun showConfigDialog(position: Int, memberConfig: MemberConfigBean?) {
        val configDialog = PublishConfigDialog(this@PublishMeetingActivity, memberConfig)
        configDialog.setOnClickCompleteListener(object : PublishConfigDialog.OnClickCompleteListener {
            override fun onClickComplete(memberConfigBean: MemberConfigBean) {
                if (memberConfig == null)
                    memberList.add(memberConfigBean)
                else
                    memberList[position] = memberConfigBean
                mAdapter?.notifyDataSetChanged()
            }
        })
        configDialog.show()
    }

    /**
     * 选择地址
     */
    private fun showPickerView() {// 弹出选择器
        // The callback receives one index per level and falls back to "" and 0 for any empty
        // level; for indices 0, 1, 2 the name joins options1Items[0], options2Items[0][1] and
        // options3Items[0][1][2], and addressPath becomes their three ids.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val cityName1 = if (options1Items.size > 0) options1Items[options1].name else ""
            val cityCode1 = if (options1Items.size > 0) options1Items[options1].id else 0
            val cityName2 = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2].name else ""
            val cityCode2 = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2].id else 0
            // This tests options2Items.size rather than options3Items, which works because
            // initJsonData adds one entry to each list per province, so their sizes always match.
            val cityName3 = if (options2Items.size > 0 && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].name else ""
            val cityCode3 = if (options2Items.size > 0 && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].id else 0
            val printName = cityName1 + cityName2 + cityName3
            addressPath = "$cityCode1,$cityCode2,$cityCode3"
            findViewById<TextView>(R.id.mTvMeetingAddress1).text = printName
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<Any>()
        // The builder makes a new picker each time the field is tapped, over the same three lists
        // built once in initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }

    /**
     * 解析地址
     */
    private fun initJsonData() {//解析数据
        // Reads city.json from assets and parses it into a province list whose children are
        // cities, whose children are districts.
        val JsonData = AssetsUtils.getString(this, "city.json")//获取assets目录下的json文件数据
        val jsonBean = JSON.parseArray(JsonData, JsonRootBean::class.java)
        run {
            var i = 0
            val size = jsonBean.size
            while (i < size) {//遍历省份
                options1Items.add(
                        AddressItemBean(
                                jsonBean[i].id,
                                jsonBean[i].name
                        )
                )
                val cityList = java.util.ArrayList<AddressItemBean>() //该省的市级列表
                val provinceAreaList = java.util.ArrayList<MutableList<AddressItemBean>>() // 该省各市的县级列表
                var j = 0
                // Each province adds exactly one entry to each of the three option lists, so index
                // i means the same province everywhere.
                val sizeI = jsonBean[i].children.size
                while (j < sizeI) {//遍历该省份的所有市
                    cityList.add(
                            AddressItemBean(
                                    jsonBean[i].children[j].id,
                                    jsonBean[i].children[j].name
                            )
                    )
                    val cityItem = java.util.ArrayList<AddressItemBean>()
                    var k = 0
                    val sizeJ = jsonBean[i].children[j].children.size
                    while (k < sizeJ) {
                        cityItem.add(
                                AddressItemBean(
                                        jsonBean[i].children[j].children[k].id,
                                        jsonBean[i].children[j].children[k].name
                                )
                        )
                        k++
                    }
                    // A city with no districts still adds an empty list, which keeps index j lined
                    // up between options2Items and options3Items.
                    provinceAreaList.add(cityItem)
                    j++
                }
                options2Items.add(cityList)
                options3Items.add(provinceAreaList)
                i++
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the gallery request (256) that the user confirmed are handled; a
        // cancelled pick changes nothing.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            val paths = CommonGallery.obtainGalleryPathResult(data)
            if (paths != null && paths.size > 0) {
                // Compressed copies go to a "picture" folder under the app cache directory, and
                // mkdirs creates it before compression writes there.
                val cacheFilePath = String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(cacheFilePath)
                CommonGallery.compressPicture(BaseApplication.getContext(), paths, cacheFilePath, object : OnCompressListener {
                    override fun onStart() {}
                    // Each compressed file starts its own upload; with maxSelectable(1) that is a
                    // single upload.
                    override fun onSuccess(compressFile: File) {
                        uploadPicture(compressFile)
                    }

                    // A compression failure is only printed, so imgUrl keeps its earlier value and
                    // submit may still reject for the missing picture.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * 上传图片
     */
    private fun uploadPicture(compressFile: File) {
        HttpRequest
                .Builder()
                .setFileMap(object : HashMap<String, File>() {
                    init {
                        put("file", compressFile)
                    }
                })
                .setUploadCallback(object : HttpUploadCallBack {
                    override fun onProgress(file: File?, currentSize: Long, totalSize: Long,
                                            progress: Float, currentIndex: Int, totalFile: Int) {
                        HzwLog.e("上传文件中$progress")
                        // The loading text is updated on every progress callback, so the dialog
                        // shows the latest percentage.
                        showLoading("上传文件中$progress")
                    }

                    override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                        HzwLog.e("上传文件成功")
                        dismissLoading()
                        // The preview shows the local compressed file, not the uploaded copy, and
                        // only after the server reports success.
                        ImageLoader.load(context, compressFile, findViewById<ImageView>(R.id.mIvPicture))
                        // Reads the "url" key from the response data; this is the value submit's
                        // first check depends on.
                        submitBody.imgUrl = response.data.getString("url")
                        return true
                    }

                    // On failure the loading dialog closes, and the preview and imgUrl keep
                    // whatever an earlier successful upload set.
                    override fun onError(requestTag: String?, message: String?): Boolean {
                        HzwLog.e("上传文件错误$message")
                        dismissLoading()
                        return true
                    }

                    override fun onCancel(requestTag: String?) {

                    }
                })
                .setUrl("ossFile/uploadFile")
                .builder()
                .upload()
    }
}
