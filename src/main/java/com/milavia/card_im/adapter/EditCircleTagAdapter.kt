/*
 * Shows each circle label as text. The close button is registered as a child click view, so the
 * owning screen's child click listener handles deletion.
 */
package com.`milavia`.card_im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.card_im.bean.CircleTagBean

/**
 * A label with its delete button.
 */
class EditCircleTagAdapter : BaseQuickAdapter<CircleTagBean, BaseViewHolder>(R.layout.im_item_circle_tag) {
    init {
        addChildClickViewIds(R.id.im_circle_tag_item_close)
    }

    override fun convert(holder: BaseViewHolder, item: CircleTagBean) {
        holder.setText(R.id.im_circle_tag_item_text, item.label)
    }
}
