/*
 * Lets the user compose a circle post from text, an optional link and up to nine photos, then
 * sends it along with the current location. Picked photos are compressed one by one, and each
 * compressed file is uploaded separately. Only a successful upload adds a thumbnail to mPhotoData
 * and the returned url to pictureList. Both lists grow at index 0, so a grid position also indexes
 * the matching url, which delete relies on. submit joins the urls, posts everything and closes the
 * screen on success.
 */
package com.`milavia`.card_publish.circle

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.card_publish.R
import com.`milavia`.card_publish.common.OnClickPhotoListListener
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
import com.`milavia`.util.util.StringUtils
import com.`milavia`.util.util.file.FileUtils
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.util.TreeMap
import kotlinx.android.synthetic.main.publish_activity_circle.*
import top.zibin.luban.OnCompressListener

class PublishCircleActivity : BaseActivity(), OnClickPhotoListListener{


    private var adapter = PhotoAdapter(R.layout.publish_item_photo)
    /**
     * Grid items. A PictureBean(0) tile is kept at the end while fewer than nine photos are shown,
     * and each photo is created as PictureBean(1, file).
     */
    var mPhotoData: ArrayList<PictureBean> = arrayListOf(PictureBean(0))
    /**
     * Uploaded urls, newest first, one per photo tile and in the same order as the photos in
     * mPhotoData.
     */
    val pictureList: MutableList<String> = mutableListOf()
    var circleMainId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.publish_activity_circle
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The caller must pass circleMainId, because a missing extra makes the non-null assertion
        // throw here.
        circleMainId = intent.getStringExtra("circleMainId")!!
        mTvContent.setTextAssColor("*发布","*",ContextCompat.getColor(getContext(),R.color.common_color_price_red))
        mRvPhotoList.adapter = adapter
        mRvPhotoList.layoutManager = GridLayoutManager(this, 3)
        adapter.onClickPhotoListListener = this
        adapter.setNewData(mPhotoData)
        pictureList.clear()
    }


    override fun OnClickAddPhoto() {
        // The gallery allows nine picks no matter how many photos are already shown, and any
        // surplus is discarded later in the upload success callback.
        CommonGallery.from(this)
            .choosePicture()
            .maxSelectable(9)
            .mediaTypeExclusive(true)
            .showVideoCheck(false)
            .capture(true)
            .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider","PhotoPicker")
                .setCustomCapture(false))
            .maxOriginalSize(10).spanCount(4).thumbnailScale(0.5f).start(this, 0x100)
    }

    override fun onDeletePhoto(position: Int) {
        // When nine photos fill the grid there is no add tile, so one is appended first. Removing
        // a photo then leaves eight photos plus the tile.
        if(mPhotoData.size == 9 && mPhotoData[8].itemType != 0){
            mPhotoData.add(PictureBean(0))
        }
        // position must point at a photo tile. Since the add tile sits after every photo, the same
        // index is valid in pictureList.
        mPhotoData.removeAt(position)
        pictureList.removeAt(position)
        adapter.notifyDataSetChanged()
    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0x100 is the request code passed to start in OnClickAddPhoto.
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            //获取图片的路径
            val path = CommonGallery.obtainGalleryPathResult(data)
            if (path != null && path.size > 0) {
                val newPath = String.format("%s/picture",FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(newPath)
                CommonGallery.compressPicture(BaseApplication.getContext(), path, newPath, object : OnCompressListener {
                    override fun onStart() {
                    }
                    // Called once per compressed file, so each picked image becomes a separate
                    // upload whose callbacks may arrive in any order.
                    override fun onSuccess(data: File) {
                        uploadPicture(data)
                    }
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
        }
    }

    fun submit(view: View) {
        val content = mEtContent.text.toString()
        // Whitespace-only content is rejected, while the link and photos may be left empty.
        if(TextUtils.isEmpty(content.trim()) ){
            showToast("请输入内容")
        }else{
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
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
                    return true;
                }
            }).setParameters(object :TreeMap<String, Any>(){
                init {
                    put("content", mEtContent.text.toString().trim())
                    put("linkContent", mEtLink.text.toString().trim())
                    put("imgUrl", StringUtils.toString(pictureList, ","))
                    put("placeName", AddressServiceImpl.getInstance().location.address)
                    put("longitude", AddressServiceImpl.getInstance().location.lng)
                    put("latitude", AddressServiceImpl.getInstance().location.lat)
                    put("circleMainId",circleMainId)
                }
            }).setUrl("publish/sendDynamic").builder().httpPost()
        }

    }



    //上传文件
    private fun uploadPicture(file: File) {
        HttpRequest.Builder().setFileMap(object : HashMap<String, File>() {
            init {
                put("file", file)
            }
        }).setUploadCallback(object : HttpUploadCallBack {
            override fun onProgress(file: File?, currentSize: Long, totalSize: Long, progress: Float, currentIndex: Int, totalFile: Int) {
                showLoading("上传文件中$progress")
            }

            override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                HzwLog.e("上传文件成功")
                dismissLoading()
                // Size nine means either nine photos, or eight photos plus the add tile. For
                // example, with eight photos and the tile, the tile at index 8 is removed and the
                // new photo goes to index 0, giving nine photos and no tile. If index 8 is already
                // a photo, the upload is discarded and its url is not stored, so both lists stay
                // aligned.
                if (mPhotoData.size == 9) {
                    if (mPhotoData[8].itemType != 0) {
                        showToast("最多只能选择9张图片")
                        return true
                    } else {
                        mPhotoData.removeAt(8)
                    }
                }
                // Inserted at the front so the add tile stays last, and the url below goes to the
                // same index.
                mPhotoData.add(0, PictureBean(1, file))
                adapter.notifyDataSetChanged()
                // Keep the url list in the same order as the displayed photos
                pictureList.add(0, response.data.getString("url"))
                return true
            }

            // A failed upload only logs and hides the loading dialog, and nothing is added to
            // either list.
            override fun onError(requestTag: String?, message: String?): Boolean {
                HzwLog.e("上传文件错误$message")
                dismissLoading()
                return true
            }

            override fun onCancel(requestTag: String?) {}
        }).setUrl("ossFile/uploadFile").builder().upload()

    }
}
