/*
 * Fills a search result row with the avatar, name and labels, and registers the join button so the
 * screen's child click listener receives taps on it.
 */
package com.`milavia`.card_im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.widget.MyImageView

/**
 * A circle found by search, with its join button.
 */
class FindCircleAdapter(layoutResId: Int) : BaseQuickAdapter<CircleBean, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.mTvJoin)
    }

    override fun convert(holder: BaseViewHolder, item: CircleBean) {
        holder.getView<MyImageView>(R.id.mIvAvatar).setImageUrl(item.headImg)
        // Any isJoin other than 0 shows the joined label.
        holder.setText(R.id.mTvCircleName, item.name)
            .setText(R.id.mTvCircleDescribe, item.groupLabel)
            .setText(R.id.mTvJoin, if (item.isJoin == 0) "加入" else "已加入")
    }
}
