/*
 * Holds a tag label and a mutable check flag that starts true.
 */
package com.`milavia`.card_im.bean

data class CircleTagBean(val label: String) {
    var check = true
}
