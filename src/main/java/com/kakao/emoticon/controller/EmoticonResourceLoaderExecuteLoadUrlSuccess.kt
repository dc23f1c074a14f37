/*
 * Shows a bitmap loaded from an external URL and reports completion.
 */
package com.kakao.emoticon.controller

import android.graphics.Bitmap
import android.widget.ImageView
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadUrl(
    imageView: ImageView,
    imageUrl: String,
    viewListener: EmoticonViewLoadListener?,
    bitmap: Bitmap
) {

    // This is skipped when the view is now bound to another URL, but the listener is notified
    // either way.
    if (isSameKeySet(imageView, imageUrl)) {
        imageView.setImageBitmap(bitmap)
    }
    viewListener?.onLoadComplete()
}
