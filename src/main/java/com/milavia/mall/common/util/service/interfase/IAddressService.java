/*
 * Declares location services. Starting a location fix, keyword search and the area list all answer
 * through listener callbacks, while expiry, the current city and the cached location are read
 * directly; onDestroy ends the service's use.
 */
package com.milavia.mall.common.util.service.interfase;

import com.milavia.mall.common.util.service.impl.address.OnLocationAreaListener;
import com.milavia.mall.common.util.service.impl.address.OnLocationListener;
import com.milavia.mall.common.util.service.impl.address.OnSearchListener;

public interface IAddressService {
    void startLocation(OnLocationListener listener);
    void getSearchList(String key, OnSearchListener listener);
    void getLocationAreaList(OnLocationAreaListener listener);
    boolean isOverTime();
    String getCurrentCity();
    String[] getCacheLocation();
    void onDestroy();
}
