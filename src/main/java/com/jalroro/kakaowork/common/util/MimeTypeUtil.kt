package com.jalroro.kakaowork.common.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

object MimeTypeUtil {
    // A content uri is asked of its provider; a file name or url goes by its extension.
    fun getMimeType(context: Context, fileName: String): String? {
        val uri = Uri.parse(fileName)
        if (uri.scheme == "content") return context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName).ifEmpty { fileName.substringAfterLast('.', "") }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }
}
