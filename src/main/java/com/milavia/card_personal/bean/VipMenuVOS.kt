/*
 * Plain holder of one menu entry's icon and name, both nullable.
 */
package com.`milavia`.card_personal.bean

/**
 * A service that a VIP level opens.
 */
class VipMenuVOS {
    var icon: String? = null
    var name: String? = null
}
