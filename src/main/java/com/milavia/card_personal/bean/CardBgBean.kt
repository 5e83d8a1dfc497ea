/*
 * Background entry: id, picture URL and in-use flag, with the numbers defaulting to 0.
 */
package com.`milavia`.card_personal.bean

/**
 * A card background; pitchSign is 1 for the one in use.
 */
class CardBgBean {
    var id: Int = 0
    var imgUrl: String? = null
    var pitchSign: Int = 0
}
