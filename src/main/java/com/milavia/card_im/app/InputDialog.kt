/*
 * A centred dialog prefilled with the given text. On submit it passes the trimmed input to the
 * listener, if one is set, and then closes.
 */
package com.`milavia`.card_im.app

import android.content.Context
import android.view.Gravity
import com.`milavia`.card_im.R
import com.`milavia`.widget.dialog.Dialog
import kotlinx.android.synthetic.main.im_dialog_input.*

class InputDialog(context: Context, text: String) : Dialog(context) {
    private var onClickSubmitListener: OnClickSubmitListener? = null

    interface OnClickSubmitListener {
        fun onClickSubmit(text: String)
    }

    init {
        setContentView(R.layout.im_dialog_input)
        setGravity(Gravity.CENTER)
        mEtInput.setText(text)
        // With no listener set, submit only dismisses the dialog.
        mTvSubmit.setOnClickListener {
            if (onClickSubmitListener != null) {
                onClickSubmitListener!!.onClickSubmit(mEtInput.text.toString().trim())
            }
            dismiss()
        }
    }

    fun setOnClickSubmitListener(onClickSubmitListener: OnClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener
    }
}
