/*
 * Mutable holder for one business detail record. Integer fields start at 0 and text fields at
 * null, so any field that is never set keeps that default.
 */
package com.`milavia`.card.index.index.bean.bean

class IndexBusinessDetailsBean {
    var basicContent: String ?= null
    var browseCount: Int = 0
    var browseUserImg: String ?= null
    var businessShareWebUrl: String ?= null
    var checkStatus: Int = 0
    var companyId: Int = 0
    var companyName: String ?= null
    var createId: Int = 0
    var headImg: String ?= null
    var id: Int = 0
    var imUsername: String ?= null
    var imgUrl: String ?= null
    var isCollect: Int = 0
    var isInterest: Int = 0
    var jobName: String ?= null
    var labelName: String ?= null
    /**
     * Coordinates are kept as strings, not numbers.
     */
    var latitude: String ?= null
    var longitude: String ?= null
    var name: String ?= null
    var placeName: String ?= null
    var projectContent: String ?= null
    var type: Int = 0
}
