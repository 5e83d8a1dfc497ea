package com.`milavia`.card_personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.`milavia`.card_personal.R
import com.`milavia`.mall.common.widget.MyEditText
import kotlinx.android.synthetic.main.personal_view_edit.view.*

class EditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    
    init {
        LayoutInflater.from(context).inflate(R.layout.personal_view_edit, this, true)
    }
    
    // All three values replace the current ones, and input overwrites anything already typed; an
    // empty profile field (null) shows as empty.
    fun setData(title: String, hint: String, input: String?){
        mTvTitle.text = title
        mEtInput.hint = hint
        mEtInput.setText(input)
    }
    
    fun goneLine(){
        mLine.visibility = View.GONE
    }
    
    // Leading and trailing whitespace is removed, so an all-blank entry returns an empty string.
    fun getValue():String{
        return mEtInput.text.toString().trim()
    }
}
