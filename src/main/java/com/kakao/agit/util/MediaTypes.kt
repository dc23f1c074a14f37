package com.kakao.agit.util

/** Kinds of media by MIME type ("image/png", "video/mp4"). */
object MediaTypes {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/", ignoreCase = true) == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/", ignoreCase = true) == true
}
