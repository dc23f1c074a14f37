/*
 * Callbacks for image loading, image detail clicks and photo touches.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

interface DocViewListener {
    fun onImageLoaded()
    fun onImageLoadFailed()
    fun onClickImageDetail()
    fun onTouchPhotoView(isTouching : Boolean)
}
