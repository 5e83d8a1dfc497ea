/*
 * Callbacks from the photo grid: open the picker, or delete the photo at a given position.
 */
package com.`milavia`.card_publish.common

interface OnClickPhotoListListener {
    fun OnClickAddPhoto()

    fun onDeletePhoto(position: Int)
}
