/*
 * Binds each PictureBean to a grid cell. The placeholder cell shows the add icon and hides the
 * delete button; any other type loads the picture from its file path and shows the delete button.
 * Taps are passed to onClickPhotoListListener, and a delete is reported only after the user
 * confirms it in a dialog.
 */
package com.`milavia`.card_publish.common

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.base.library.library.imageloader.ImageLoader
import com.`milavia`.card_publish.R
import com.`milavia`.mall.common.widget.MyDialog

class PhotoAdapter(layoutInt: Int) : BaseQuickAdapter<PictureBean, BaseViewHolder>(layoutInt) {

    var onClickPhotoListListener: OnClickPhotoListListener? = null

    override fun convert(helper: BaseViewHolder, item: PictureBean) {
        val photoView = helper.getView<ImageView>(R.id.mIvPhoto)
        val deleteView = helper.getView<ImageView>(R.id.mIvDelete)
        // item type 0 is the "add photo" placeholder
        if (item.itemType == 0) {
            deleteView.visibility = View.GONE
            photoView.setImageResource(R.drawable.publish_icon_add)
        } else {
            deleteView.visibility = View.VISIBLE
            ImageLoader.load(context, item.file?.path, photoView)
        }

        // Both listeners are set again on every bind because cells are recycled, so each click
        // acts on the item bound to that cell most recently.
        photoView.setOnClickListener {
            if (item.itemType == 0) {
                onClickPhotoListListener?.OnClickAddPhoto()
            }
        }
        deleteView.setOnClickListener {
            if (item.itemType == 1) {
                // Only itemType 1 gets here; other non-zero types still show a delete button that
                // does nothing. layoutPosition is read when the user confirms, so it reflects the
                // position at that moment rather than at bind time.
                MyDialog.showConfirmDialog(context, "温馨提醒", "确定要删除当前照片吗？", null, DialogInterface.OnClickListener { _, _ ->
                    onClickPhotoListListener?.onDeletePhoto(helper.layoutPosition)
                })
            }
        }
    }
}
