/*
 * A popup the width of the screen and 40dp tall that shows the current located city next to a
 * switch button. Clicking the button copies AddressServiceImpl's location into selectLocation,
 * dismisses the popup and then calls the listener, if one was set beforehand.
 */
package com.`milavia`.card.index.view

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.`milavia`.card.index.R
import com.`milavia`.mall.common.util.service.impl.address.AddressServiceImpl
import com.`milavia`.util.util.ScreenUtils

class AddressTipPopup : PopupWindow {

    /**
     * Stays null until setOnClickSwitchCityListener is called, so a click before then only records
     * the city and dismisses the popup.
     */
    private var onClickSwitchCityListener: OnClickSwitchCityListener? = null

    constructor(view: View) : super(
        view,
        ScreenUtils.getScreenWidth(view.context),
        ScreenUtils.dip2px(view.context, 40f)
    ) {
        isOutsideTouchable = true
        view.findViewById<TextView>(R.id.mTvCurrentCity)!!.text =
            "显示您正在" + AddressServiceImpl.getInstance().location.city
        view.findViewById<TextView>(R.id.mTvSwitchCity)!!
            .setOnClickListener {
                //记录选择
                AddressServiceImpl.getInstance().selectLocation = AddressServiceImpl.getInstance().location
                // The popup is dismissed before the listener runs, so the listener sees it already
                // closed.
                dismiss()
                onClickSwitchCityListener?.onClickSwitchCity()
            }
    }

    fun setOnClickSwitchCityListener(onClickSwitchCityListener: OnClickSwitchCityListener) {
        this.onClickSwitchCityListener = onClickSwitchCityListener
    }

    interface OnClickSwitchCityListener {
        /**
         * The empty default body lets implementers skip overriding it.
         */
        fun onClickSwitchCity() {}
    }
}
