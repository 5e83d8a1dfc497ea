/*
 * Lets the user view and edit a personal card profile. Setup fetches the profile from
 * mine/user/getDetail, stores it through AccountServiceImpl and fills the form. The thumbnail and
 * avatar taps start a chain through onActivityResult: pick an image, crop it, compress it, then
 * upload it. The type field remembers which image that chain is for. The card view instead opens
 * CardBgActivity, which returns a URL or a local file. Save sends the form values, sex, cardImg
 * and headImg as a PUT to mine/user/updateCard, sets WebViewActivity's refresh flag and closes the
 * screen.
 */
package com.`milavia`.card_personal.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.view.EditView
import com.`milavia`.mall.common.android.activity.WebViewActivity
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.HttpUploadCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.mall.common.widget.MyTextView
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.util.util.file.FileUtils
import com.`milavia`.util.util.file.UriUtils
import com.`milavia`.widget.image.transformation.CircleTransformation
import com.zhihu.matisse.internal.entity.CaptureStrategy
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.HashMap
import java.util.TreeMap

class EditActivity : BaseActivity() {

    /**
     * Sex code from 0 to 2, equal to the index of the dialog items and the labels. It is set both
     * from the server and from the dialog.
     */
    var sex = 0

    /**
     * Image target for the pending gallery chain: 0 is the card background and thumbnail, 1 is the
     * avatar. It is written in selectPicture and read only later, when the crop result arrives, so
     * it must survive across the picker and cropper screens.
     */
    private var type = 0
    /**
     * Remote image URLs sent on save. They stay empty until getData succeeds or an upload replaces
     * them, so saving before the profile loads sends empty strings.
     */
    var cardImg = ""
    var headImg = ""

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_edit
    }

    /**
     * getData is asynchronous, so the listeners below are attached before the form holds any
     * server values.
     */
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        getData()
        findViewById<MyTextView>(R.id.mTv1).setTextAssColor(
            "*身份信息",
            "*",
            ContextCompat.getColor(context, R.color.common_color_price_red)
        )
        findViewById<MyTextView>(R.id.mTv2).setTextAssColor(
            "*基本信息",
            "*",
            ContextCompat.getColor(context, R.color.common_color_price_red)
        )

        // Thumbnail taps lead to a 2:1 crop later. Avatar taps lead to a 1:1 crop.
        findViewById<MyImageView>(R.id.mIvThumb).setOnClickListener {
            selectPicture(0)
        }

        findViewById<MyImageView>(R.id.mIvAvatar).setOnClickListener {
            selectPicture(1)
        }

        findViewById<TextView>(R.id.mTvSex).setOnClickListener {
            // The item index becomes the sex code directly: choosing the second item gives which =
            // 1, so sex = 1.
            val items = arrayOf<CharSequence>("未知", "男", "女")
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择性别")
            builder.setItems(items) { _, which ->
                sex = which
                findViewById<TextView>(R.id.mTvSex).text = when (which) {
                    0 -> "未知"
                    1 -> "男"
                    2 -> "女"
                    else -> "未知"
                }
            }
            builder.show()
        }

        // Request code 4112 is matched in onActivityResult to read the chosen background.
        findViewById<MyImageView>(R.id.mIvCard).setOnClickListener {
            startActivityForResult(
                Intent(context, CardBgActivity::class.java),
                4112
            )
        }

        findViewById<TextView>(R.id.mTvSave).setOnClickListener {
            HttpRequest.Builder()
                .setParameters(object : TreeMap<String, Any>() {
                    init {
                        put("name", findViewById<EditView>(R.id.mViewName).getValue())
                        put("headImg", headImg)
                        put("company", findViewById<EditView>(R.id.mViewCompany).getValue())
                        put("sex", sex)
                        put("jobName", findViewById<EditView>(R.id.mViewJob).getValue())
                        put("companyAddress", findViewById<EditView>(R.id.mViewAddress).getValue())
                        put("email", findViewById<EditView>(R.id.mViewEmail).getValue())
                        put("cardImg", cardImg)
                    }
                })
                .setHttpCallBack(object : HttpRequestCallBack() {
                    // The loading indicator opens when the request starts and is dismissed in
                    // onComplete.
                    override fun onStart(requestTag: String) {
                        super.onStart(requestTag)
                        showLoading()
                    }

                    override fun onSuccess(
                        requestTag: String,
                        responseResultBean: ResponseResultBean
                    ): Boolean {
                        // Sets a static flag that WebViewActivity reads, then leaves the editor
                        // once the update succeeds.
                        WebViewActivity.NEED_REFRESH_ON_RESUME = true
                        finish()
                        return true
                    }

                    override fun onComplete(requestTag: String) {
                        super.onComplete(requestTag)
                        dismissLoading()
                    }

                })
                .setUrl("mine/user/updateCard")
                .builder()
                .httpPut()
        }
    }


    /**
     * Loads the profile and copies every field into the form. No parameters are set, so the
     * request carries only the URL.
     */
    fun getData() {
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(
                    requestTag: String,
                    responseResultBean: ResponseResultBean
                ): Boolean {
                    // The JSON is saved first and then read back as userData, so the form shows
                    // the same parsed bean the account service now holds.
                    AccountServiceImpl.getInstance()
                        .saveUserBean(responseResultBean.data.toJSONString())
                    val data = AccountServiceImpl.getInstance().userData
                    // Keeping the current URLs means a save without new uploads resends the
                    // unchanged images.
                    cardImg = data.cardImg
                    headImg = data.headImg
                    findViewById<MyImageView>(R.id.mIvThumb).setImageUrl(data.cardImg)
                    // The circle transformation is configured before the URL is set, so the loaded
                    // avatar is drawn round.
                    findViewById<MyImageView>(R.id.mIvAvatar).configTransformation(CircleTransformation())
                    findViewById<MyImageView>(R.id.mIvAvatar).setImageUrl(data.headImg)
                    sex = data.sex
                    // Unknown codes show the first label but keep their value: data.sex = 5
                    // displays "未知" while sex stays 5 and is sent back unchanged on save.
                    findViewById<TextView>(R.id.mTvSex).text = when (data.sex) {
                        0 -> "未知"
                        1 -> "男"
                        2 -> "女"
                        else -> "未知"
                    }
                    findViewById<EditView>(R.id.mViewName).setData("姓名", "请输入姓名", data.name)
                    findViewById<EditView>(R.id.mViewCompany).setData(
                        "公司",
                        "请输入公司名称",
                        data.company
                    )
                    findViewById<EditView>(R.id.mViewJob).setData("职务", "请输入职业", data.jobName)
                    findViewById<EditView>(R.id.mViewPhone).setData("电话", "请输入电话", data.phone)
                    findViewById<EditView>(R.id.mViewEmail).setData("邮箱", "请输入邮箱", data.email)
                    findViewById<EditView>(R.id.mViewAddress).setData(
                        "地址",
                        "请输入公司地址",
                        data.companyAddress
                    )
                    // Hides the divider line on the last row.
                    findViewById<EditView>(R.id.mViewAddress).goneLine()
                    // The card view and the thumbnail both show cardImg.
                    findViewById<MyImageView>(R.id.mIvCard).setImageUrl(data.cardImg)
                    return true
                }
            })
            .setUrl("mine/user/getDetail")
            .builder()
            .httpGet()
    }

    /**
     * Only RESULT_OK results are handled. Code 256 is the picker, which leads to a crop. Code 36
     * is the crop result, which leads to compress and upload. Code 4112 is the card background
     * choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 256) {
                //选择完图片

                val list = CommonGallery.obtainGalleryPathResult(data)
                // Only the first path is used, which fits maxSelectable(1). The aspect ratio
                // depends on the type stored when the picker was opened.
                if (null != list && list.size > 0) {
                    if (type == 0) {
                        //背景，需要裁剪
                        CommonGallery.from(this)
                            .cropPicture(list[0], "", 2, 1)
                    } else {
                        CommonGallery.from(this)
                            .cropPicture(list[0], "", 1, 1)
                    }
                }
            }
            if (requestCode == 36) {
                if (null != data) {
                    val uri: Uri? = CommonGallery.obtainCropUri(data)
                    // A missing crop URI ends the chain with a toast and no upload.
                    if (uri == null) {
                        MyToast.getInstance().show("裁剪失败！")
                    } else {
                        // Compressed output goes to a picture folder in the app cache. The folder
                        // is created before compression writes to it.
                        val saveDirPath: String =
                            String.format(
                                "%s/picture",
                                FileUtils.getCacheDirPath(BaseApplication.getContext())
                            )
                        FileUtils.mkdirs(saveDirPath)
                        CommonGallery.compressPicture(
                            BaseApplication.getContext(),
                            mutableListOf(
                                UriUtils.getPathFromUri(
                                    context,
                                    uri
                                )
                            ),
                            saveDirPath,
                            object : OnCompressListener {
                                override fun onStart() {}
                                // Passes the type field as it stands now to uploadPicture.
                                // Compression errors are only printed, so the user sees nothing.
                                override fun onSuccess(file: File) {
                                    uploadPicture(type, file)
                                }

                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                }
                            })
                    }
                }
            }
            if (requestCode == 4112) {
                // A URL is applied at once as the new card image. A file is uploaded as type 0
                // instead. If both are present, the upload later overwrites cardImg with the
                // returned URL.
                val url = data?.getStringExtra("url")
                val file = data?.getStringExtra("file")
                if (!TextUtils.isEmpty(url)) {
                    findViewById<MyImageView>(R.id.mIvCard).setImageUrl(url)
                    cardImg = url!!
                }
                if (!TextUtils.isEmpty(file)) {
                    uploadPicture(0, File(file!!))
                }
            }
        }
    }

    /**
     * Stores the target type, then opens the picker for one image. Camera capture is enabled, the
     * grid has four columns and results return under code 256.
     */
    private fun selectPicture(type: Int) {
        this.type = type
        //选择图片
        CommonGallery.from(this)
            .choosePicture()
            .maxSelectable(1)
            .mediaTypeExclusive(true)
            .showVideoCheck(false)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    false,
                    "com.milavia.card.file_provider",
                    "PhotoPicker"
                ).setCustomCapture(false)
            )
            .maxOriginalSize(10)
            .spanCount(4)
            .thumbnailScale(0.5f).start(this, 256)
    }

    /**
     * The type parameter shadows the field. Its value is fixed when the upload starts, so a later
     * selectPicture call cannot redirect this result. The file is sent under the multipart key
     * "file".
     */
    private fun uploadPicture(type: Int, file: File) {
        HttpRequest.Builder()
            .setFileMap(object : HashMap<String, File>() {
                init {
                    put("file", file)
                }
            })
            .setUploadCallback(object : HttpUploadCallBack {
                override fun onProgress(
                    uploadFile: File?,
                    currentValue: Long,
                    allValue: Long,
                    percent: Float,
                    index: Int,
                    total: Int
                ) {
                    // Each progress callback shows the loading text again with the current percent
                    // appended.
                    showLoading("上传文件中" + percent)
                }

                override fun onSuccess(
                    requestTag: String,
                    responseResultBean: ResponseResultBean
                ): Boolean {
                    dismissLoading()
                    // For type 0, the local file goes to the thumbnail, while cardImg and the card
                    // view take the returned URL. For type 1, the avatar shows the local file and
                    // headImg takes the returned URL.
                    if (type == 0) {
                        ImageLoader.load(
                            context,
                            file,
                            findViewById<MyImageView>(R.id.mIvThumb)
                        )
                        cardImg = responseResultBean.data.getString("url")
                        findViewById<MyImageView>(R.id.mIvCard).setImageUrl(
                            responseResultBean.data.getString("url")
                        )
                    } else {
                        findViewById<MyImageView>(R.id.mIvAvatar).configTransformation(
                            CircleTransformation()
                        )
                        findViewById<MyImageView>(R.id.mIvAvatar).setImageUrl(file.absolutePath)
                        headImg = responseResultBean.data.getString("url")
                    }
                    return true
                }

                // Errors only close the loading indicator. cardImg and headImg keep their previous
                // values.
                override fun onError(requestTag: String, message: String?): Boolean {
                    dismissLoading()
                    return true
                }

                override fun onCancel(requestTag: String) {

                }

            })
            .setUrl("ossFile/uploadFile")
            .builder()
            .upload()
    }

}
