/*
 * Data holder for one service offering: its id, two image references, name, introduction, price
 * and price unit, security text, type, a special-price marker and a permission string. Fields are
 * set and read through plain accessors, with no checks or derived values.
 */
package com.milavia.card.index.index.bean.bean;

public class IndexServiceItemBean {

    private String id;
    /**
     * imgUrl and listImgUrl are separate fields, so setting one leaves the other unchanged.
     */
    private String imgUrl;
    private String listImgUrl;
    private String name;
    private String serviceIntroduce;
    /**
     * Price and unit are separate Strings, so display code has to join them and parse the price
     * for any math.
     */
    private String servicePrice;
    private String servicePriceUnit;
    private String serviceSecurity;
    private String type;
    /**
     * The only int field; it reads 0 when unset, and any meaning of non-zero values is left to
     * callers.
     */
    private int specialPriceSign;
    /**
     * Kept as a raw String; the class interprets no permission value.
     */
    private String permission;

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setListImgUrl(String listImgUrl) {
        this.listImgUrl = listImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceIntroduce(String serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServicePriceUnit(String servicePriceUnit) {
        this.servicePriceUnit = servicePriceUnit;
    }

    public void setServiceSecurity(String serviceSecurity) {
        this.serviceSecurity = serviceSecurity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSpecialPriceSign(int specialPriceSign) {
        this.specialPriceSign = specialPriceSign;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getServicePriceUnit() {
        return servicePriceUnit;
    }

    public String getServiceSecurity() {
        return serviceSecurity;
    }

    public String getType() {
        return type;
    }

    public int getSpecialPriceSign() {
        return specialPriceSign;
    }

    public String getPermission() {
        return permission;
    }
}
