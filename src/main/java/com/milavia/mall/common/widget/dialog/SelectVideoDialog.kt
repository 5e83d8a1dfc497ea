/*
 * Bottom sheet offering two ways to get one video: recording with the system camera or picking
 * from the gallery. Each choice starts another activity for a result and then closes the sheet.
 * Results go to the passed activity, not to the dialog, under request code 153 for recording and
 * 256 for picking, so that activity must handle both.
 */
package com.`milavia`.mall.common.widget.dialog

import android.app.Activity
import android.content.Intent
import android.os.StrictMode
import android.provider.MediaStore
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.mall.common.R
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog
import com.zhihu.matisse.internal.entity.CaptureStrategy

class SelectVideoDialog(activity: Activity) : Dialog(activity) {
    private fun openCamera(activity: Activity) {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        @Suppress("DEPRECATION")
        val intent = Intent()
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // MediaStore reads this limit in seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15) //限制时长
        activity.startActivityForResult(intent, 153)
    }

    init {
        setContentView(R.layout.common_view_select_video_dialog)
        // Outside taps do not dismiss, so the sheet closes only through one of its three buttons.
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.BOTTOM)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        setFullScreenWidth(true)
        findViewById<TextView>(R.id.mIvCamera).setOnClickListener {
            openCamera(activity)
            dismiss()
        }
        findViewById<TextView>(R.id.mIvAlbum).setOnClickListener {
            // The picker allows a single video only, with its own capture entry enabled and a
            // four-column grid.
            CommonGallery.from(activity)
                .chooseVideo()
                .maxSelectable(1)
                .mediaTypeExclusive(true)
                .showVideoCheck(false)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker")
                        .setCustomCapture(false)
                )
                .maxOriginalSize(10)
                .spanCount(4)
                .thumbnailScale(0.5f)
                .start(activity, 256)
            dismiss()
        }
        findViewById<ImageView>(R.id.mIvClose).setOnClickListener { dismiss() }
    }
}
