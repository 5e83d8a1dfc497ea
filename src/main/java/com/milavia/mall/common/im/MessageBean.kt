/*
 * Plain mutable holder for one message, its type and its target user.
 */
package com.`milavia`.mall.common.im

class MessageBean {
    var id = 0
    var createTime: String? = null
    var content: String? = null
    var toUserId = 0
    var type = 0
    var toUserName: String? = null
    var toUserImUsername: String? = null
    var toUserImgUrl: String? = null
}
