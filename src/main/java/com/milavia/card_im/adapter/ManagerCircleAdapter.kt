/*
 * Binds a circle to a plain list row with its avatar, name and labels. Unlike the search adapter
 * it has no join button and registers no child clicks.
 */
package com.`milavia`.card_im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_im.R
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.widget.MyImageView

/**
 * A circle row: avatar, name and labels.
 */
class ManagerCircleAdapter(layoutResId: Int) : BaseQuickAdapter<CircleBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CircleBean) {
        holder.getView<MyImageView>(R.id.mIvAvatar).setImageUrl(item.headImg)
        holder.setText(R.id.mTvCircleName, item.name)
            .setText(R.id.mTvCircleDescribe, item.groupLabel)
    }
}
