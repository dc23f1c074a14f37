package com.jalroro.kakaowork.ui.mediapicker.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.TypedValue

object PickerImageUtil {

    /** [dip] in pixels on this device, truncated. */
    fun dipToPixel(context: Context, dip: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.resources.displayMetrics).toInt()

    /** The file path behind [uri]: its own path for a file uri, the stored media path for a content uri, else null. */
    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
