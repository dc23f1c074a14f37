package com.kakao.emoticon.controller

import android.graphics.Bitmap
import android.widget.ImageView
import com.kakao.emoticon.model.EmoticonLoadParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadResource(
    imageView: ImageView,
    loadParam: EmoticonLoadParam
): Bitmap {

    // Draw the placeholder on the caller's thread before switching to IO, so the view never shows
    // a stale image.
    drawImageRes(imageView, loadParam.drawType.placeHolder)

    return withContext(
        context = Dispatchers.IO
    ) {
        // The disk cache is tried first; only a miss reaches the network.
        getBitmapFromCache(
            loadParam.signature,
            loadParam.emoticonId
        ) ?: run {
            // Cache miss: show the placeholder again while the remote image is fetched (views are
            // drawn on the main thread only)
            withContext(Dispatchers.Main) { drawImageRes(imageView, loadParam.drawType.placeHolder) }
            // A null remote result throws NullPointerException here instead of being returned.
            getRemoteBitmap(
                loadParam.resourceUrl,
                loadParam.signature,
                loadParam.emoticonId
            )!!
        }
    }
}
