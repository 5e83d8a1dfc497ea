/*
 * Lets the user create a circle by entering a name, a circle label and a member label, choosing a
 * recommend toggle and picking an avatar image, then posting them to the server. The avatar takes
 * its own path: tapping the image opens the gallery with request code 256. onActivityResult then
 * compresses the chosen picture into a cache folder, and uploadPicture sends it and stores the
 * returned URL in avatarUrl. The create button only sends its request once avatarUrl is non-empty,
 * so an upload must have succeeded first. A successful create closes the screen.
 */
package com.`milavia`.card_im.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.HttpUploadCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.widget.MyEditText
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.util.util.file.FileUtils
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.HashMap
import java.util.TreeMap

import top.zibin.luban.OnCompressListener

/**
 * 创建圈子
 */
class CreateCircleActivity : BaseActivity() {

    /**
     * Stays empty until an upload succeeds, and the create button refuses to submit while it is
     * empty. A new pick only replaces it when its own upload succeeds, so a failed upload leaves
     * the earlier URL in place.
     */
    var avatarUrl = ""

    override fun getLayoutId(): Int = R.layout.im_activity_create_circle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required-field label is given the "*" marker and the common price-red color through
        // setTextAssColor.
        findViewById<MyTextView>(R.id.mTvCreateCircle).setTextAssColor("*圈子头像", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvCircleName).setTextAssColor("*圈子名称", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvCircleLabel).setTextAssColor("*圈子标签", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        findViewById<MyTextView>(R.id.mTvCircleMemberLabel).setTextAssColor("*成员标签", "*", ContextCompat.getColor(getContext(), R.color.common_color_price_red))
        // Allows only a single image and allows camera capture. It starts with request code 256,
        // which onActivityResult must match for the result to be handled.
        findViewById<ImageView>(R.id.mIvCircleAvatar).setOnClickListener {
            CommonGallery
                .from(this)
                .choosePicture()
                .maxSelectable(1)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker").setCustomCapture(false))
                .maxOriginalSize(10)
                .spanCount(4)
                .thumbnailScale(0.5f)
                .start(this, 256)
        }

        // The checks run in the order name, avatar, circle label, member label, and the first
        // failure shows a toast and stops, so one tap shows at most one message. Input that is
        // only whitespace counts as empty because it is trimmed before the check.
        findViewById<TextView>(R.id.mTvCreate).setOnClickListener {
            val stringName = findViewById<MyEditText>(R.id.mEtCircleName).text.toString()
            if (TextUtils.isEmpty(stringName.trim())) {
                showToast("圈子名称不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                showToast("圈子图片里面不能为空")
                return@setOnClickListener
            }
            val stringLabel = findViewById<MyEditText>(R.id.mEtCircleLabel).text.toString()
            if (TextUtils.isEmpty(stringLabel.trim())) {
                showToast("圈子标签不能为空")
                return@setOnClickListener
            }
            val stringMember = findViewById<MyEditText>(R.id.mEtMemberLabel).text.toString()
            if (TextUtils.isEmpty(stringMember.trim())) {
                showToast("成员标签不能为空")
                return@setOnClickListener
            }

            // The parameters re-read and trim the edit texts instead of reusing the validated
            // locals. The TreeMap keeps the keys in sorted order. The loading indicator is shown
            // on start and dismissed on complete. A failed request has no override here, so
            // nothing on this screen reacts to it.
            HttpRequest.Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onStart(requestTag: String?) {
                        super.onStart(requestTag)
                        showLoading()
                    }

                    override fun onComplete(requestTag: String?) {
                        super.onComplete(requestTag)
                        dismissLoading()
                    }

                    override fun onSuccess(requestTag: String?, response: ResponseResultBean?): Boolean {
                        finish()
                        return true
                    }
                })
                .setParameters(object : TreeMap<String, Any?>() {
                    init {
                        put("tname", findViewById<MyEditText>(R.id.mEtCircleName).text.toString().trim())
                        put("icon", avatarUrl)
                        put("groupLabel", findViewById<MyEditText>(R.id.mEtCircleLabel).text.toString().trim())
                        put("membersLabel", findViewById<MyEditText>(R.id.mEtMemberLabel).text.toString().trim())
                        // The switch state is sent as the string "1" when checked and "0"
                        // otherwise.
                        put("allowRecommend", if (findViewById<Switch>(R.id.mCommendSwitch).isChecked) "1" else "0")
                    }
                })
                .setUrl("circle/group/createGroup")
                .builder()
                .httpPost()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or a cancelled pick, are ignored. A null or empty
        // selection is also skipped by the size check below.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            val mSelectedPicture = CommonGallery.obtainGalleryPathResult(data)
            if (mSelectedPicture != null && mSelectedPicture.size > 0) {
                // Compressed images go into a "picture" subfolder of the app cache directory,
                // which is created before compression writes to it.
                val captureQualityPath = String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(captureQualityPath)
                CommonGallery.compressPicture(
                    BaseApplication.getContext(),
                    mSelectedPicture,
                    captureQualityPath,
                    object : OnCompressListener {
                        override fun onSuccess(file: File) {
                            // Every file passed to this callback goes straight to uploadPicture.
                            uploadPicture(file)
                        }

                        override fun onStart() {}
                        // A compression failure is only printed, so avatarUrl keeps its previous
                        // value and create stays blocked if no upload has succeeded yet.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
            }
        }
    }

    /**
     * Sends the compressed file as a multipart entry under the key "file" to ossFile/uploadFile.
     * Progress is only logged.
     */
    private fun uploadPicture(file: File) {
        HttpRequest.Builder()
            .setFileMap(object : HashMap<String, File?>() {
                init {
                    put("file", file)
                }
            })
            .setUploadCallback(object : HttpUploadCallBack {
                override fun onProgress(file: File?, currentSize: Long, totalSize: Long, progress: Float, currentIndex: Int, totalFile: Int) {
                    HzwLog.e("上传文件中$progress")
                }

                override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                    HzwLog.e("上传文件成功")
                    // The preview shows the local compressed file rather than the remote URL.
                    // avatarUrl is then read from the "url" field of the response data.
                    ImageLoader.load(
                        getContext(),
                        file,
                        findViewById(R.id.mIvCircleAvatar)
                    )
                    avatarUrl = response.data.getString("url")
                    return true
                }

                override fun onCancel(requestTag: String) {}
                // An upload error is only logged, so the avatar view and avatarUrl keep whatever
                // an earlier success set.
                override fun onError(requestTag: String?, message: String?): Boolean {
                    HzwLog.e("上传文件错误$message")
                    return true
                }

            })
            .setUrl("ossFile/uploadFile")
            .builder()
            .upload()
    }
}
