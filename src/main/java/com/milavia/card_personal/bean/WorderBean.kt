/*
 * Plain holder of a worker row; isAdmin is a nullable Int that starts at 0 but may be set to null.
 */
package com.`milavia`.card_personal.bean

/**
 * A worker of the partner, or the partner's own invitation code (qrCode; isAdmin 1 for the partner).
 */
class WorderBean {
    var userId: Int = 0
    var headImg: String? = null
    var name: String? = null
    var createTime: String? = null
    var qrCode: String? = null
    var isAdmin: Int? = 0
}
