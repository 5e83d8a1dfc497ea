/*
 * Describes one purchasable VIP option: duration, integral count, prices and selection flag.
 */
package com.`milavia`.card_personal.bean

class VipDetails {
    var id: Int = 0
    var expiryNum: Int = 0
    var expiryUnit: String? = null
    var integralCount: Int = 0
    var price: String? = null
    var oldPrice: String? = null
    // 是否选中
    var selected: Boolean = false
}
