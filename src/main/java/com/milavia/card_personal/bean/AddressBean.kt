/*
 * City entry for letter-sorted lists. The sort letter is computed from the name on every call, and
 * name defaults to an empty string, never null.
 */
package com.`milavia`.card_personal.bean

import com.`milavia`.widget.sort.ChineseCharToEn
import com.`milavia`.widget.sort.ISortBean

/**
 * A city of the city lists, sorted by the first letter of its name.
 */
class AddressBean : ISortBean {
    var id: Long = 0
    var name: String = ""
    var city: String? = null

    override fun getLetter(): String = ChineseCharToEn.getFirstLetter(name)

    fun getTitle(): String = name
}
