/*
 * Handles a location click by opening area selection when LocationUtils reports that device
 * location is on. Otherwise it shows a toast asking the user to turn location on first.
 */
package com.milavia.card.index.index.support;

import android.content.Context;
import android.view.View;

import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.util.util.LocationUtils;

public class OnClickIndexLocationListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        boolean isLocationSetting = LocationUtils.isOpenLocation(context);
        if (isLocationSetting) {
            MyRouter.goSelectArea(v.getContext());
        } else {

            MyToast.getInstance().show("请先开启手机定位功能！");
        }
    }
}
