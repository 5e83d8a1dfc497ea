/*
 * Location held in public fields: the two-argument constructor fills only id and city and leaves
 * address, lat and lng null, and getters exist only for id and city.
 */
package com.milavia.mall.common.util.service.impl.address;

/**
 * 位置：城市编码(id)、城市名、地址和经纬度
 */
public class LocationBean {
    public String id;
    public String city;
    public String address;
    public String lat;
    public String lng;

    public LocationBean() {
    }

    public LocationBean(String id, String city) {
        this.id = id;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
