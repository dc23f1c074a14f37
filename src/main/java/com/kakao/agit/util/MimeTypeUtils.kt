package com.kakao.agit.util

object MimeTypeUtils {

    /** True for an image type ("image/png"); false for none. */
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
