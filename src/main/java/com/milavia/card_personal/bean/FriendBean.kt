/*
 * Plain holder of an id, avatar, name and binding time as text.
 */
package com.`milavia`.card_personal.bean

/**
 * A user bound to this city partner.
 */
class FriendBean {
    var id: Int = 0
    var headImg: String? = null
    var name: String? = null
    var cityAgentUserCreateTime: String? = null
}
