package com.`milavia`.card_im.bean

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * A circle as the circle lists return it; isJoin is 1 once the user is in it.
 */
class CircleBean() : Serializable {
    var id = 0
    var groupId = 0
    var name: String? = null
    var headImg: String? = null
    var groupLabel: String? = null
    var qrcodeUrl: String? = null
    var isJoin = 0

    constructor(json: JSONObject) : this() {
        id = json.getIntValue("id")
        groupId = json.getIntValue("groupId")
        name = json.getString("name")
        headImg = json.getString("headImg")
        groupLabel = json.getString("groupLabel")
        qrcodeUrl = json.getString("qrcodeUrl")
        isJoin = json.getIntValue("isJoin")
    }
}
