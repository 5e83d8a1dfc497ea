/*
 * Study detail fields that StudyActivity parses from the detail response; any field the response
 * lacks keeps 0 or null, so isApply defaults to 0.
 */
package com.`milavia`.card.index.index.bean.bean

class IndexStudyDetailsBean {
    var childName: String ?= null
    var classSelectWebUrl: String ?= null
    var graduateCard: String ?= null
    var id: Int = 0
    var imgUrl: String ?= null
    var isApply: Int = 0
    var money: String ?= null
    var name: String ?= null
    var professionIntr: String ?= null
    var professionIntroWebUrl: String ?= null
    var recruitDesc: String ?= null
    var studyScore: Int = 0
}
