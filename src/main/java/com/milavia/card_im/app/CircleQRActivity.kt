/*
 * Displays a circle's QR code, avatar, name and label from a CircleBean passed in the intent, and
 * offers two actions. Saving downloads the QR image again through Glide as a bitmap and passes it
 * to BitmapUtils to store, showing a toast if the load fails. Sharing builds a ShareBean from the
 * same circle fields and opens a share dialog limited to the targets parsed from a fixed list.
 */
package com.`milavia`.card_im.app

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.`milavia`.base.library.library.imagebrowser.utils.BitmapUtils
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.util.share.ShareBean
import com.`milavia`.mall.common.util.share.ShareUtils
import com.`milavia`.third.dialog.ShareDialog
import kotlinx.android.synthetic.main.im_activity_circle_qr.*

class CircleQRActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.im_activity_circle_qr
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a missing extra through as null, and every later use goes through
        // safe calls.
        val circleBean = intent.getSerializableExtra("circle") as CircleBean?
        ImageLoader.load(this, circleBean?.qrcodeUrl, mIvQR)
        ImageLoader.load(this, circleBean?.headImg, mIvCircleAvatar)
        mTvCircleName.text = circleBean?.name
        mTvCircleLabel.text = circleBean?.groupLabel
        val activity = this
        mTvSaveQR.setOnClickListener {
            // Loads from the URL rather than reading the ImageView, so saving does not depend on
            // what the view currently shows.
            Glide.with(getContext())
                    .asBitmap()
                    .load(circleBean?.qrcodeUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            BitmapUtils.saveImageByBitmap(getContext(), resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            showToast("保存失败！")
                        }
                    })
        }
        mTvShare.setOnClickListener {
            val shareBean = ShareBean()
            shareBean.title = circleBean?.name
            shareBean.content = "二维码"
            shareBean.image = circleBean?.headImg
            shareBean.url = circleBean?.qrcodeUrl
            val shareDialog = ShareDialog.Builder()
                    .setTargetList(ShareUtils.parseShareTypes("wx,weixin_ring"))
                    .setShareBuilder(ShareUtils.parseTarget(shareBean).setShareType(1).setImageUrl(circleBean?.qrcodeUrl))
                    .build(activity)
            shareDialog.show()
        }
    }
}
