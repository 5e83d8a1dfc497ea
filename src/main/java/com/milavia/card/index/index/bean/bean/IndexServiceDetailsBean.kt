/*
 * Plain holder whose nullable fields stay null until filled: a picture, name, introduction and
 * security text, and two web page URLs.
 */
package com.`milavia`.card.index.index.bean.bean

/**
 * A service as homepage/serviceMain/getDetail returns it.
 */
class IndexServiceDetailsBean {
    var imgUrl: String? = null
    var name: String? = null
    var serviceIntroduce: String? = null
    var serviceSecurity: String? = null
    var serviceIntroduceDetailWebUrl: String? = null
    var serviceShareWebUrl: String? = null
}
