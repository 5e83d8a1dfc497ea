/*
 * Holds a user's VIP status, area and description texts, plus lists of purchasable VIP options and
 * menu entries, defaulting to zero or null.
 */
package com.`milavia`.card_personal.bean

class VIPBean {
    var id: Int = 0
    var userVip: Int = 0
    var areaParentId: String? = null//所在城市
    var areaName: String? = null
    var openWebUrl: String? = null//vip购买说明
    var appVip: Int = 0
    var welfareDesc: String? = null//VIP福利介绍
    var cardVipDesc: String? = null//VIP卡介绍
    var welfareDescWebUrl: String? = null
    var vipDetails: MutableList<VipDetails>? = null

    var vipMenuVOS: MutableList<VipMenuVOS>? = null
}
