/*
 * Mutable request body. All text fields start null, and meetIdentities starts as an empty list
 * ready for adding.
 */
package com.`milavia`.card_publish.meeting

/**
 * The body of publish/sendMeet.
 */
class SubmitMeetingBean {
    var imgUrl: String? = null
    var name: String? = null
    var placeName: String? = null
    var parentPath: String? = null
    var meetTime: String? = null
    var meetExpirationTime: String? = null
    var meetInstruction: String? = null
    var meetIdentities: MutableList<MemberConfigBean> = ArrayList()
}
