/*
 * A dialog that splits a comma-separated string into labels, shows them in a three-column grid and
 * lets the user highlight one. On submit it hands that label to the listener. The selection lives
 * in selectPosition: the click handler updates it and redraws the whole grid, and convert reads it
 * to style each cell.
 */
package com.`milavia`.card_im.app

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.util.util.StringUtils
import com.`milavia`.widget.dialog.Dialog
import kotlinx.android.synthetic.main.im_dialog_select_label.*

class LabelDialog(context: Context, string: String) : Dialog(context) {
    private var onClickSubmitListener: OnClickSubmitListener? = null

    interface OnClickSubmitListener {
        fun onClickSubmit(string: String)
    }

    // -1 means nothing is selected. Submit is blocked with a toast until a label is tapped.
    private var selectPosition = -1

    init {
        setContentView(R.layout.im_dialog_select_label)
        val labelList: MutableList<String> = ArrayList()
        // If toArray returns null, the label list stays empty. The grid then shows nothing, and
        // submit can never get past the toast.
        val list = StringUtils.toArray(string, ",")
        if (list != null) {
            for (label in list) {
                labelList.add(label)
            }
        }
        mRvLabel.layoutManager = GridLayoutManager(context, 3)
        val adapter: BaseQuickAdapter<String, BaseViewHolder> =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.im_item_select_label, labelList) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    val mTvLabel = helper.getView<TextView>(R.id.mTvLabel)
                    mTvLabel.text = item
                    // The cell whose position equals selectPosition gets the highlighted text
                    // colour and the theme background; every other cell gets gray text and a
                    // bordered transparent background.
                    if (helper.layoutPosition == selectPosition) {
                        mTvLabel.setTextColor(-0x1)
                        mTvLabel
                            .setBackgroundResource(R.drawable.resource_shape_rectangle_solid_theme_border_no_corner_3)
                    } else {
                        mTvLabel.setTextColor(ContextCompat.getColor(context, R.color.resource_color_text_gray))
                        mTvLabel
                            .setBackgroundResource(R.drawable.resource_shape_rectangle_solid_trans_border_1_gray_corner_3)
                    }
                }
            }
        mRvLabel.adapter = adapter
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            selectPosition = position
            // Rebinds every cell, so the previously highlighted label loses its highlight.
            adapter.notifyDataSetChanged()
        }
        mTvSubmit.setOnClickListener {
            if (selectPosition == -1) {
                Toast.makeText(context, "您还未选择标签", Toast.LENGTH_SHORT).show()
            } else {
                if (onClickSubmitListener != null) {
                    // The grid position indexes labelList directly, because the adapter was built
                    // on that same list.
                    onClickSubmitListener!!.onClickSubmit(labelList[selectPosition])
                }
                dismiss()
            }
        }
        // Closing dismisses the dialog without calling the listener.
        mTvClose.setOnClickListener { dismiss() }
    }

    fun setOnClickSubmitListener(onClickSubmitListener: OnClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener
    }
}
