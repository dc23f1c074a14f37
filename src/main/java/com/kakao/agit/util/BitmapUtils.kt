package com.kakao.agit.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.os.Build
import android.widget.TextView
import androidx.annotation.DrawableRes

/** The workboard's bitmap work: decoding, rotating, crop sizes, and the largest side an uploaded image keeps. */
object BitmapUtils {
    /** The longest side, in pixels, of an image the workboard sends. */
    const val MAX_IMAGE_SIZE = 1440

    @JvmStatic
    fun getMaxImageSize(): Int = MAX_IMAGE_SIZE

    /** The file's picture, or null when it can't be read or decoded. */
    @JvmStatic
    fun decodeFile(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    @JvmStatic
    fun getRotationMatrix(degrees: Int): Matrix = Matrix().apply { postRotate(degrees.toFloat()) }

    /**
     * The first [width] x [height] pixels of [bitmap] drawn through [matrix]; the source is recycled when a new
     * bitmap is made.
     */
    @JvmStatic
    fun transform(bitmap: Bitmap, width: Int, height: Int, matrix: Matrix): Bitmap {
        val result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        if (result != bitmap) bitmap.recycle()
        return result
    }

    /**
     * The largest size of the [aspectX]:[aspectY] shape that fits in [maxWidth] x [maxHeight]; with no shape
     * given (0) the whole box.
     */
    @JvmStatic
    fun calcCropSize(aspectX: Int, aspectY: Int, maxWidth: Int, maxHeight: Int): Point {
        if (aspectX <= 0 || aspectY <= 0) return Point(maxWidth, maxHeight)
        return if (aspectX.toLong() * maxHeight >= aspectY.toLong() * maxWidth) {
            Point(maxWidth, (maxWidth.toLong() * aspectY / aspectX).toInt())
        } else {
            Point((maxHeight.toLong() * aspectX / aspectY).toInt(), maxHeight)
        }
    }

    @JvmStatic
    fun recycle(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }

    /** The text cursor of [view] drawn with [drawable] (the system lets an app set it from Android 10). */
    @JvmStatic
    fun setCursorDrawable(view: TextView, @DrawableRes drawable: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) view.setTextCursorDrawable(drawable)
    }
}
