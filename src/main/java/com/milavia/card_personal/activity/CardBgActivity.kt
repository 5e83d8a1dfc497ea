/*
 * Shows a grid of card backgrounds fetched from the server and returns the user's choice to the
 * caller. The user can instead pick, crop and compress an image of their own. Tapping a preset
 * finishes with RESULT_OK and a "url" extra. A custom image goes through the gallery (request
 * 0x100), then cropping (request 36), then compression, and finishes with RESULT_OK and a "file"
 * extra holding the compressed path. The adapter is created only inside the network success
 * callback, so the grid stays empty until the list arrives.
 */
package com.`milavia`.card_personal.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.CardBgBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.widget.MyImageView
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.util.util.ScreenUtils
import com.`milavia`.util.util.file.FileUtils
import com.`milavia`.util.util.file.UriUtils
import com.`milavia`.widget.image.transformation.RadiusBorderTransformation
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import kotlinx.android.synthetic.main.personal_activity_card_bg.*
import top.zibin.luban.OnCompressListener

class CardBgActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.personal_activity_card_bg

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The header's right button starts the custom-image path, and its result comes back
        // through onActivityResult with request code 0x100.
        mCommonHeadView.setHeadRightButton("自定义")
        mCommonHeadView.setHeadRightButtonClickListener { v ->
            CommonGallery.from(
                this
            ).choosePicture()
                .maxSelectable(1)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker").setCustomCapture(false))
                .maxOriginalSize(10)
                .spanCount(4)
                .thumbnailScale(0.5f)
                .start(this, 0x100)
        }
        // The layout manager is set up front, so the RecyclerView only needs an adapter once the
        // request succeeds.
        mRvCard.layoutManager = GridLayoutManager(context, 3)
        HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
            override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                // The list sits under a nested "data" array inside response.data; that array is
                // re-serialised and parsed into CardBgBean objects.
                val list: MutableList<CardBgBean> =
                    JSON.parseArray(response.data.getJSONArray("data").toJSONString(), CardBgBean::class.java)
                val adapter = object : BaseQuickAdapter<CardBgBean, BaseViewHolder>(R.layout.personal_item_card_bg) {
                    override fun convert(helper: BaseViewHolder, item: CardBgBean) {
                        helper.getView<MyImageView>(R.id.mIvImage).configTransformation(RadiusBorderTransformation(ScreenUtils.dip2px(context, 5f).toFloat()))
                        helper.getView<MyImageView>(R.id.mIvImage).setImageUrl(item.imgUrl)
                        // The check mark shows only for items whose pitchSign is 1.
                        helper.setVisible(R.id.mIvCheck, item.pitchSign == 1)
                    }
                }
                // Tapping any cell returns that item's imgUrl and closes the screen.
                adapter.setOnItemClickListener { _, _, position ->
                    setResult(Activity.RESULT_OK, Intent().putExtra("url", adapter.data[position].imgUrl))
                    finish()
                }
                adapter.setNewData(list)
                mRvCard.adapter = adapter
                return true
            }
        }).setUrl("mine/MineCardBack/getList").builder().httpGet()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x100) {
                val paths = CommonGallery.obtainGalleryPathResult(data)
                // Only the first path is used, matching maxSelectable(1); a null or empty result
                // leaves the screen open.
                if (paths != null && paths.isNotEmpty()) {
                    CommonGallery.from(this).cropPicture(paths[0], "", 1, 1)
                }
            }
            if (requestCode == 36 && data != null) {
                // A missing crop URI shows a toast and returns early, so nothing is compressed.
                val uri = CommonGallery.obtainCropUri(data) ?: return MyToast.getInstance().show("裁剪失败！")
                // Compressed output goes to a picture folder under the app cache directory, which
                // is created before compressing.
                val dirPath = String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(dirPath)
                CommonGallery.compressPicture(
                    BaseApplication.getContext(),
                    mutableListOf(UriUtils.getPathFromUri(context, uri)),
                    dirPath,
                    object : OnCompressListener {
                        // The result is the absolute path of the compressed file, which the caller
                        // reads under the "file" key rather than "url".
                        override fun onSuccess(file: File) {
                            setResult(Activity.RESULT_OK, Intent().putExtra("file", file.absolutePath))
                            finish()
                        }

                        override fun onStart() {
                        }

                        // On a compression error the trace is printed and the activity stays open
                        // with no result set.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
            }
        }
    }
}
