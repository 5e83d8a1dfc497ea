/*
 * Result callbacks for an address search, echoing the searched key on success.
 */
package com.milavia.mall.common.util.service.impl.address;

import java.util.List;

public interface OnSearchListener {
    void onSearchSuccess(String key, List<LocationBean> sosList);

    void onSearchFail(String badStr);
}
