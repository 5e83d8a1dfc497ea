/*
 * Renders message search results: the sender, the content with the current keyword coloured, and
 * the message time as a minute-precision string. setKeyword only stores the keyword, so rows
 * already on screen keep their old highlight until they are bound again.
 */
package com.`milavia`.card_im.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.`milavia`.card_im.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A message found by a history search, the keyword marked in its text.
 */
class HistoryAdapter(layoutResId: Int) : BaseQuickAdapter<IMMessage, BaseViewHolder>(layoutResId) {
    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun convert(holder: BaseViewHolder, item: IMMessage) {
        val text = SpannableString(item.content ?: "")
        // An empty keyword skips the search, and otherwise only the first match is coloured. For
        // example, keyword "ab" in "xxabab" starts at 2 and the span covers positions 2 to 4.
        val start = if (keyword.isEmpty()) -1 else text.indexOf(keyword)
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.rgb(224, 168, 0)), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.setText(R.id.mTvName, item.fromNick)
            .setText(R.id.mTvContent, text)
            .setText(R.id.mTvTime, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(item.time)))
    }
}
