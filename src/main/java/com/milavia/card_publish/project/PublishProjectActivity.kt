/*
 * Screen that collects a basic-information text, a project text, at least one server-supplied
 * label, an optional cover image and up to nine photos, then posts them to publish/sendBusiness.
 * Every picked image goes gallery → onActivityResult (compression into a cache folder) →
 * uploadPicture. The request code, 256 for photos or 257 for the cover, decides whether the
 * uploaded URL goes into the photo lists or into thumbUrl. mPhotoData holds the grid rows and
 * pictureList holds the uploaded URLs. tags is filled once by getLabel, toggled by onTagClick and
 * read by submit.
 */
package com.`milavia`.card_publish.project

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_publish.R
import com.`milavia`.card_publish.common.MyDragCallback
import com.`milavia`.card_publish.common.OnClickPhotoListListener
import com.`milavia`.card_publish.common.OnRecyclerItemClickListener
import com.`milavia`.card_publish.common.PhotoAdapter
import com.`milavia`.card_publish.common.PictureBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.HttpUploadCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.service.impl.address.AddressServiceImpl
import com.`milavia`.mall.common.widget.MyEditText
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.util.util.StringUtils
import com.`milavia`.util.util.file.FileUtils
import com.`milavia`.widget.tag.TagLayout
import com.`milavia`.widget.tag.bean.TagBean
import com.`milavia`.widget.tag.interfase.OnTagClickListener
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.TreeMap

import top.zibin.luban.OnCompressListener

class PublishProjectActivity:BaseActivity(), OnClickPhotoListListener,
    OnTagClickListener {

    /**
     * Label beans from getLabelList; their isSelected flags are flipped in onTagClick, and submit
     * sends the ids of the selected ones.
     */
    private val tags = ArrayList<TagBean>()
    private var adapter = PhotoAdapter(R.layout.publish_item_photo)
    /**
     * Starts with one itemType-0 entry that is not a photo; uploaded photos (itemType 1) are
     * inserted in front of it, so when present it is always last.
     */
    private var mPhotoData: ArrayList<PictureBean> = arrayListOf(PictureBean(0))
    /**
     * Uploaded photo URLs, newest first; real photo rows in mPhotoData have the same indices
     * because both lists insert at 0.
     */
    val pictureList:MutableList<String> = ArrayList<String>()
    val tagList:MutableList<String> = ArrayList<String>()
    /**
     * Empty until a cover upload succeeds; a later cover upload overwrites it.
     */
    var thumbUrl:String = ""

    override fun getLayoutId(): Int {
       return R.layout.publish_activity_project
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        findViewById<MyTextView>(R.id.mTvBaseMessage).setTextAssColor("*标题","*",
                ContextCompat.getColor(getContext(),R.color.common_color_price_red))

        findViewById<MyTextView>(R.id.mTvProjectContent).setTextAssColor("*项目内容","*",
                ContextCompat.getColor(getContext(),R.color.common_color_price_red))

        findViewById<MyTextView>(R.id.mTvThumb).setTextAssColor("封面图","",
                ContextCompat.getColor(getContext(),R.color.common_color_price_red))

        findViewById<MyTextView>(R.id.mTvPicture).setTextAssColor("图片","",
                ContextCompat.getColor(getContext(),R.color.common_color_price_red))


        // Single-image picker whose result comes back with request code 257, which routes the
        // upload to the cover branch in uploadPicture.
        findViewById<ImageView>(R.id.mIvThumb).setOnClickListener {
            CommonGallery
                    .from(this)
                    // 选择视频或图片
                    .choosePicture()
                    // 最大可选择的照片数量
                    .maxSelectable(1)
                    // false=可选任意类型，true=同类型
                    .mediaTypeExclusive(true)
                    // 是否显示可选视频
                    .showVideoCheck(false)
                    // 是否启动拍摄功能
                    .capture(true)
                    // 设置拍照时的防护权限
                    .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker").setCustomCapture(false))
                    // 显示在列表中的原图大小显示限制百兆单位
                    .maxOriginalSize(10)
                    // 设置网格列数
                    .spanCount(4)
                    // 设置缩略图缩放比例
                    .thumbnailScale(0.5F)
                    // 设置请求代码
                    .start(this, 257)
        }

        findViewById<RecyclerView>(R.id.mRvPhotoList).adapter = adapter
        findViewById<RecyclerView>(R.id.mRvPhotoList).layoutManager = GridLayoutManager(this,3)

        adapter.onClickPhotoListListener = this
        // The drag callback receives the same mPhotoData and pictureList instances that the delete
        // and upload code change.
        var mCallback: ItemTouchHelper.Callback =
                MyDragCallback(adapter, mPhotoData, pictureList)
        var callback: ItemTouchHelper.Callback = mCallback
        var helper = ItemTouchHelper(callback)

        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.mRvPhotoList))
        findViewById<RecyclerView>(R.id.mRvPhotoList)
                .addOnItemTouchListener(object : OnRecyclerItemClickListener(findViewById<RecyclerView>(R.id.mRvPhotoList)) {
                    override fun onItemClick(vh: RecyclerView.ViewHolder?) {}
                    // A long press on a grid row starts a drag through the ItemTouchHelper
                    // attached above.
                    override fun onItemLongClick(vh: RecyclerView.ViewHolder?) {
                        helper.startDrag(vh!!)
                    }
                })
        // Later changes to mPhotoData are followed by notifyDataSetChanged instead of another
        // setNewData call.
        adapter.setNewData(mPhotoData)

        // If no location is available, the safe call yields null and the view shows no text.
        findViewById<TextView>(R.id.mTvLocation).text =  AddressServiceImpl.getInstance().getLocation()?.city

        // The request is asynchronous, so tags stays empty and tag clicks cannot happen until the
        // response arrives.
        getLabel()

        findViewById<TagLayout>(R.id.mTag).setOnTagClickListener(this)
    }

    /**
     * A single pick may return up to nine images, but the nine-photo cap is checked per upload in
     * uploadPicture, so images past the limit are rejected there with a toast.
     */
    override fun OnClickAddPhoto() {
        CommonGallery
                .from(this)
                .choosePicture()
                .maxSelectable(9)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(false,
                        "com.milavia.card.file_provider", "PhotoPicker")
                        .setCustomCapture(false))
                .maxOriginalSize(10)
                .spanCount(4)
                .thumbnailScale(0.5F)
                .start(this, 256)
    }

    /**
     * Nine entries whose last one is a photo means nine photos with no itemType-0 entry, so one is
     * appended before removal. Example: 9 photos → 10 entries → remove one → 8 photos plus the
     * trailing entry. With 8 photos plus the trailing entry nothing is appended. The same position
     * is removed from pictureList, which relies on position pointing at a photo row.
     */
    override fun onDeletePhoto(position: Int) {
        if (mPhotoData.size == 9) {
            if (mPhotoData[8].itemType == 0) {
            } else {
                mPhotoData.add(PictureBean(0))
            }
        }
        mPhotoData.removeAt(position)
        pictureList.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * Any OK result passes its request code through unchanged. Each compressed file triggers its
     * own onSuccess and therefore its own upload. A compression error is only printed, and that
     * image is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val paths: List<String>? = CommonGallery.obtainGalleryPathResult(data)
            if (paths != null && paths.isNotEmpty()) {
                // Compressed copies are written under "<cache dir>/picture", which is created
                // first.
                val pictureCacheDir = String.format(
                        "%s/picture",
                        FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(pictureCacheDir)
                CommonGallery.compressPicture(BaseApplication.getContext(), paths, pictureCacheDir, object:
                        OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        uploadPicture(requestCode, file)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * tagList is cleared and rebuilt on every call so repeated submits do not accumulate ids. The
     * checks run in order (basic text, project text, at least one label), and the first failure
     * shows a toast and stops.
     */
    fun submit(view: View){
        tagList.clear()
        tags.forEach{
            if(it.isSelected){
                tagList.add(it.id.toString())
            }
        }


        if(TextUtils.isEmpty(findViewById<MyEditText>(R.id.mEtBasicMessage).text.toString().trim())){
            showToast("基本信息不能为空")
            return
        }

        if(TextUtils.isEmpty(findViewById<MyEditText>(R.id.mEtProjectMessage).text.toString().trim())){
            showToast("项目内容不能为空")
            return
        }

        if(tagList.size == 0){
            showToast("标签不能为空")
            return
        }


        // Copying keeps the cover URL out of pictureList. With pictureList [b, a] and thumbUrl t,
        // images becomes [t, b, a], so the cover comes first.
        val images = ArrayList(pictureList)
        if(!TextUtils.isEmpty(thumbUrl)){
            images.add(0,thumbUrl)

        }




        // Loading is shown on start and hidden on complete; the screen closes only when the
        // request succeeds.
        HttpRequest.Builder()
                .setHttpCallBack(object :HttpRequestCallBack(){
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
                .setParameters(object : TreeMap<String?, Any?>() {
                    init {


                        put("basicContent", findViewById<MyEditText>(R.id.mEtBasicMessage).text.toString().trim())
                        put("projectContent",findViewById<MyEditText>(R.id.mEtProjectMessage).text.toString().trim())
                        put("imgUrl",StringUtils.toString(images,","))
                        put("labelName",StringUtils.toString(tagList,","))
                        // Place name, longitude and latitude are all read from the address
                        // service's current location at submit time.
                        put("placeName",AddressServiceImpl.getInstance().location.address)
                        put("longitude",AddressServiceImpl.getInstance().location.lng)
                        put("latitude",AddressServiceImpl.getInstance().location.lat)
                    }
                })
                .setUrl("publish/sendBusiness")
                .builder()
                .httpPost()

    }

    /**
     * Called only from initViews. The label array is read from the "data" string inside
     * response.data, appended to tags and shown in the TagLayout.
     */
    private fun getLabel(){
        HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {

                        tags.addAll(JSON.parseArray(response.data.getString("data"),TagBean::class.java))

                       findViewById<TagLayout>(R.id.mTag)
                                .setTags(tags)

                        return true
                    }
                })
                .setUrl("homepage/business/getLabelList")
                .builder()
                .httpGet()
    }

    /**
     * The view is switched according to the flag before setAutoSelect runs, so the check sees the
     * state from before this click.
     */
    override fun onTagClick(parentId: Int, position: Int, text: String?) {
        if(tags[position].isSelected){
            findViewById<TagLayout>(R.id.mTag).deselectTagView(position)
        }else{
            findViewById<TagLayout>(R.id.mTag).selectTagView(position)
        }

        tags[position].setAutoSelect()
    }

    override fun onSelectedTagDrag(parentId: Int, position: Int, text: String?) {

    }

    override fun onTagCrossClick(parentId: Int, position: Int) {

    }

    override fun onTagLongClick(parentId: Int, position: Int, text: String?) {

    }

    /**
     * Uploads one compressed file under the form key "file"; on success the "url" in response.data
     * is the stored address used by submit.
     */
    private fun uploadPicture(requestCode: Int, file: File) {
        HttpRequest.Builder()
                .setFileMap(object : HashMap<String?, File?>() {
                    init {
                        put("file", file)
                    }
                })
                .setUploadCallback(object : HttpUploadCallBack {
                    override fun onCancel(requestTag: String?) {

                    }

                    override fun onProgress(file: File?, currentSize: Long, totalSize: Long, progress: Float, currentIndex: Int, totalFile: Int) {
                        HzwLog.e("上传文件中$progress")
                        // Each progress callback refreshes the loading text with the current
                        // value.
                        showLoading("上传文件中"+progress)
                    }

                    override fun onError(requestTag: String?, message: String?): Boolean {
                        HzwLog.e("上传文件错误" + message)
                        // On failure nothing is added to mPhotoData, pictureList or thumbUrl.
                        dismissLoading()

                        return true
                    }

                    override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                        HzwLog.e("上传文件成功")
                        dismissLoading()
                        // Nine entries with an itemType-0 last entry means eight photos, so that
                        // entry is removed to make room: 8 photos + 1 → 8 → 9 photos after the
                        // insert. If the ninth entry is a photo, the upload is already stored
                        // remotely but discarded locally.
                        if (requestCode == 256) {
                            if (mPhotoData!!.size == 9) {
                                if (mPhotoData!![8].getItemType() == 0) {
                                    mPhotoData!!.removeAt(8)
                                } else {
                                    showToast("最多只能选择9张图片")
                                    return true
                                }
                            }
                            // Inserting at 0 puts the newest photo first and keeps any trailing
                            // itemType-0 entry last.
                            mPhotoData!!.add(0, PictureBean(1, file))
                            adapter.notifyDataSetChanged()
                            // kept in the same order as mPhotoData so positions match on delete
                            pictureList.add(0, response.data.getString("url"))

                        }
                        // Cover branch: the grid lists are untouched; the local compressed file is
                        // shown and the uploaded URL is remembered for submit.
                        if (requestCode == 257) {
                          ImageLoader.load(getContext(),file,findViewById<ImageView>(R.id.mIvThumb))
                            thumbUrl = response.data.getString("url")
                        }

                        return true
                    }
                })
                .setUrl("ossFile/uploadFile")
                .builder()
                .upload()
    }

}
