/*
 * Callback pair for AddressServiceImpl.startLocation; success always arrives with isFirst false.
 */
package com.milavia.mall.common.util.service.impl.address;

import com.tencent.map.geolocation.TencentLocation;

public interface OnLocationListener {
	public void onLocationSuccess(TencentLocation location, boolean isFirst);
	public void onLocationFail(String badStr);
}
