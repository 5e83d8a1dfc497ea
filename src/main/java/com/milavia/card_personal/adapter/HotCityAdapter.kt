/*
 * Binds each AddressBean to a grid cell that shows only its name; id and city are not used here.
 */
package com.`milavia`.card_personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.AddressBean

/**
 * A city name in the grid of hot or nearby cities.
 */
class HotCityAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.personal_item_hot_city) {
    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.mTvCity, item.name)
    }
}
