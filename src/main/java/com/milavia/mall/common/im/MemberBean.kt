/*
 * Adapts a chat member to BasePeopleBean: name is the title, userLabel the subtitle, headImg the
 * image and id the unique value, with a sorting letter taken from the name.
 */
package com.`milavia`.mall.common.im

import android.text.TextUtils
import com.`milavia`.mall.common.widget.choose_people.bean.BasePeopleBean
import com.`milavia`.widget.sort.ChineseCharToEn
import java.io.Serializable

data class MemberBean @JvmOverloads constructor(var id: Int = 0) :
    BasePeopleBean(), Serializable {
    /**
     * userLabel : 安卓高级工程师
     * id : 14
     */
    var userLabel: String = ""
    var name: String = ""
    var headImg: String = ""
    var userType: Int = 0
    var company: String = ""

    /**
     * Only the name's first character is converted; an empty name yields "#", so all nameless
     * members share one group.
     */
    override fun getLetter(): String {
        val pinyin: String
        if (TextUtils.isEmpty(name)) {
            pinyin = "#"
        } else {
            pinyin = ChineseCharToEn.getFirstLetter(name.substring(0, 1))
                .toUpperCase()
        }
        return pinyin
    }

    override fun getTitle(): String {
        return name
    }

    override fun getSubTitle(): String {
        return userLabel
    }

    override fun getImage(): String {
        return headImg
    }

    override fun getUniqueValue(): String {
        return id.toString()
    }
}
