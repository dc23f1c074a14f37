package com.kakao.emoticon.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** BitmapFactory that answers null instead of failing on bad data or low memory. */
object SafetyBitmapFactory {
    fun decodeByteArray(bytes: ByteArray, length: Int): Bitmap? =
        try { BitmapFactory.decodeByteArray(bytes, 0, length) } catch (e: OutOfMemoryError) { null }

    fun decodeFile(path: String): Bitmap? =
        try { BitmapFactory.decodeFile(path) } catch (e: OutOfMemoryError) { null }
}
