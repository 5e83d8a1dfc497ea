/*
 * A report form that collects text and up to nine pictures, then posts them together with
 * reportId. Each picked picture is compressed and then uploaded on its own. On success, its
 * PictureBean is put at the front of mPhotoData and its server URL at the front of pictureList, so
 * both lists stay index-aligned while the add placeholder stays last. Deleting a photo removes the
 * same index from both lists. submit works only after at least one upload has succeeded and text
 * has been entered, and the activity finishes when the post succeeds.
 */
package com.`milavia`.card_publish.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.card_publish.R
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.HttpUploadCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.util.util.StringUtils
import com.`milavia`.util.util.file.FileUtils
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.util.TreeMap
import kotlinx.android.synthetic.main.common_activity_report.*
import top.zibin.luban.OnCompressListener

class ReportActivity : BaseActivity(), OnClickPhotoListListener {
    private var adapter = PhotoAdapter(R.layout.publish_item_photo)
    /**
     * Starts as a single add placeholder. This list is handed to the adapter in initViews, and
     * later edits to it are followed by notifyDataSetChanged.
     */
    var mPhotoData: ArrayList<PictureBean> = arrayListOf(PictureBean(0))
    /**
     * Holds one server URL per uploaded photo and nothing for the placeholder, so its size is the
     * number of photos.
     */
    val pictureList = mutableListOf<String>()
    var reportId = ""

    override fun getLayoutId(): Int {
        return R.layout.common_activity_report
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The !! throws if the activity is opened without a reportId extra.
        reportId = intent.getStringExtra("reportId")!!
        mTvContent.setTextAssColor("*内容", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        mTvPicture.setTextAssColor("*图片", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        mRvPhotoList.adapter = adapter
        mRvPhotoList.layoutManager = GridLayoutManager(this, 3)
        adapter.onClickPhotoListListener = this
        adapter?.setNewData(mPhotoData)
        pictureList.clear()
    }

    /**
     * Request code 256 is the one checked in onActivityResult. maxSelectable is always 9, whatever
     * number is already chosen, so the cap is enforced when uploads finish.
     */
    override fun OnClickAddPhoto() {
        CommonGallery.from(this).choosePicture()
                .maxSelectable(9)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker").setCustomCapture(false))
                .maxOriginalSize(10)
                .spanCount(4).thumbnailScale(0.5f)
                .start(this, 256)
    }

    override fun onDeletePhoto(position: Int) {
        // a full grid has no "add" placeholder; restore it before removing a photo
        if (mPhotoData.size == 9 && mPhotoData[8].itemType != 0) {
            mPhotoData.add(PictureBean(0))
        }
        // For example, with nine photos and a delete at index 3, a placeholder is appended to make
        // ten entries, and removeAt(3) leaves eight photos followed by the placeholder.
        mPhotoData.removeAt(position)
        pictureList.removeAt(position)
        adapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (requestCode == 256) && (resultCode == Activity.RESULT_OK) -> {
                val result: MutableList<String>? = CommonGallery.obtainGalleryPathResult(data)
                if (result != null && result.size > 0) {
                    val compressFileDirPath = String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                    FileUtils.mkdirs(compressFileDirPath)
                    // A compressed file is passed on to uploadPicture. A compression error only
                    // prints its stack trace, so that picture is dropped and the user gets no
                    // message.
                    CommonGallery.compressPicture(BaseApplication.getContext(), result, compressFileDirPath, object : OnCompressListener {
                        override fun onSuccess(file: File?) {
                            uploadPicture(file!!)
                        }

                        override fun onStart() {
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                        }
                    })
                }
            }
        }

    }

    fun submit(view: View) {
        val content = mEtContent.text.toString()
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请输入举报内容")
            return
        }
        // Only URLs that uploaded successfully count, so pictures still compressing or uploading
        // do not pass this check.
        if (pictureList.isEmpty()) {
            showToast("请上传举报图片")
            return
        }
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
                return true
            }
        }).setParameters(object : TreeMap<String, Any>() {
            init {
                put("content", mEtContent.text.toString().trim())
                put("reportId", reportId)
                // The URLs are joined with commas in pictureList order, which matches the grid
                // with the newest photo first.
                put("imgs", StringUtils.toString(pictureList, ","))
            }
        }).setUrl("userToReport/insert").builder().httpPost()
    }


    private fun uploadPicture(file: File) {
        // Sends one file under the form key "file" and shows the upload progress in the loading
        // text.
        HttpRequest.Builder().setFileMap(object : HashMap<String, File>() {
            init {
                put("file", file)
            }
        }).setUploadCallback(object : HttpUploadCallBack {
            override fun onProgress(file: File?, currentSize: Long, totalSize: Long, progress: Float, currentIndex: Int, totalFile: Int) {
                showLoading("上传文件中${progress}")
            }

            override fun onCancel(requestTag: String) {

            }

            override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                HzwLog.e("上传文件成功")
                dismissLoading()
                // With nine entries where the last is the placeholder, the placeholder is removed,
                // so eight photos plus the new one make a full grid with no add cell. If all nine
                // are already photos, the file has still been uploaded, but its URL is discarded
                // and only a toast is shown.
                if (mPhotoData.size == 9) {
                    if (mPhotoData[8].itemType == 0) {
                        mPhotoData.removeAt(8)
                    } else {
                        showToast("最多只能选择9张图片")
                        return true
                    }
                }
                // The new photo goes to index 0, ahead of the earlier ones.
                mPhotoData.add(0, PictureBean(1, file!!))
                adapter?.notifyDataSetChanged()
                val url = response.data.getString("url")
                // keep pictureList in the same order as mPhotoData
                pictureList.add(0, url)
                return true
            }

            // A failed upload is only logged and the loading indicator closed; neither list
            // changes.
            override fun onError(requestTag: String, message: String?): Boolean {
                HzwLog.e("上传文件错误" + message)
                dismissLoading()
                return true
            }
        }).setUrl("ossFile/uploadFile").builder().upload()
    }
}
