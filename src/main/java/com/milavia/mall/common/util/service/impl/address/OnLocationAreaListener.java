/*
 * Callbacks for an area-list lookup, with separate success and failure paths for the list and for
 * a location fix.
 */
package com.milavia.mall.common.util.service.impl.address;

import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

public interface OnLocationAreaListener {
    void onAreaSuccess(List<LocationBean> locationDatas);

    void onAreaFail(String errorStr);

    void onLocationSuccess(TencentLocation location, boolean isCache);

    void onLocationFail(String badStr);
}
