/*
 * Looks up file metadata for a Uri. getMimeType asks the ContentResolver when the Uri has the
 * content scheme. Otherwise it maps the path's file extension through MimeTypeMap. getFileInfo
 * reads the display name and size from the provider's first row, and returns ("", -1) when the
 * query gives no cursor.
 */
package com.kakao.agit.model.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

object ClassifyDocuments {
    private fun getFileInfo(context: Context, uri: Uri): Pair<String?, Long> {
        return context.contentResolver.query(uri, null, null, null, null)?.run {
            moveToFirst()
            val sizeFromMediaStore = getLong(getColumnIndex(OpenableColumns.SIZE))
            val fileNameFromMediaStore = getString(getColumnIndex(OpenableColumns.DISPLAY_NAME))
            close()

            Pair(fileNameFromMediaStore, sizeFromMediaStore)
        } ?: Pair("", -1L)
    }

    fun getMimeType(uri: Uri, context: Context, defaultMime: String?): String? {
        val mime: String? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)
        } else {
            // uri.path must be non-null here, or the !! throws before any lookup happens.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(
                    Uri.fromFile(
                        File(uri.path!!)
                    ).toString()
                )
            )
        }
        // A null result and an empty string both fall back to defaultMime, e.g. getType returning
        // "" yields defaultMime.
        return if (mime?.isNotEmpty() == true) mime else defaultMime
    }
}
