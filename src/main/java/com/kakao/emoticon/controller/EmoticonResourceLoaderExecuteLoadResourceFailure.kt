/*
 * Handles a failed emoticon resource load by redrawing the placeholder for the load parameter's
 * draw type, then notifying the optional listener, if one is given, of the failure.
 */
package com.kakao.emoticon.controller

import android.widget.ImageView
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.model.EmoticonLoadParam
import com.kakao.emoticon.net.EmoticonApiError

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadResource(
    imageView: ImageView,
    loadParam: EmoticonLoadParam,
    viewListener: EmoticonViewLoadListener?,
    e: EmoticonApiError
) {
    drawImageRes(imageView, loadParam.drawType.placeHolder)
    viewListener?.onLoadFailed()
}
