/*
 * Applies a successfully loaded emoticon bitmap to its view and reports completion to the optional
 * listener.
 */
package com.kakao.emoticon.controller

import android.graphics.Bitmap
import android.widget.ImageView
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.model.EmoticonLoadParam

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadResource(
    imageView: ImageView,
    loadParam: EmoticonLoadParam,
    viewListener: EmoticonViewLoadListener?,
    bitmap: Bitmap
) {

    // A view now bound to another key keeps its content, but the listener is still told the load
    // completed.
    if(isSameKeySet(imageView, loadParam.key)) {
        imageView.setBackgroundResource(0)
        imageView.setImageBitmap(bitmap)
    }
    viewListener?.onLoadComplete()
}
