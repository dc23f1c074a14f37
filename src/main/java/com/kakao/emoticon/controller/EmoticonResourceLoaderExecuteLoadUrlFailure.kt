/*
 * Handles a failed external-URL load by drawing the default emoticon background on the view, then
 * notifying the optional listener that loading failed.
 */
package com.kakao.emoticon.controller

import android.widget.ImageView
import com.kakao.emoticon.R
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.net.EmoticonApiError

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadUrl(
    imageView: ImageView,
    viewListener: EmoticonViewLoadListener?,
    e: EmoticonApiError
) {
    drawBackgroundRes(imageView, R.drawable.emoticon_default_bg)
    viewListener?.onLoadFailed()
}
