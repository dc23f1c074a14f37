/*
 * Glide bitmap transformation that draws the incoming bitmap into a new bitmap of the same size
 * using the shared OVERLAY paint, then draws a given drawable stretched over it. Cache identity
 * rests on resourceId and darkModeState only. equals, hashCode and the disk cache key all use
 * those two values, and the drawable itself is never compared.
 */
package com.jalroro.kakaowork.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.jalroro.kakaowork.internal.DarkModeUtil
import java.security.MessageDigest
import jp.wasabeef.glide.transformations.BitmapTransformation

class OverlayResourceTransformation(
    val resourceId: Int,
    val resource: Drawable,
    val darkModeState: DarkModeUtil.DarkModeStateType
) : BitmapTransformation() {

    override fun equals(other: Any?): Boolean {
        return other is OverlayResourceTransformation && other.resourceId == resourceId && other.darkModeState == darkModeState
    }

    override fun hashCode(): Int {
        return (resourceId + 15575919) * 31 + darkModeState.ordinal
    }

    override fun toString(): String {
        return "ResourceTransformation(resourceId=$resourceId)"
    }

    override fun transform(
        context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        // The result keeps the input's size. outWidth and outHeight are not used, so any resizing
        // must come from an earlier transformation such as CenterCrop.
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        val canvas = Canvas(bitmap)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        // setBounds changes the passed drawable itself, stretching it over the whole bitmap before
        // it is drawn on top.
        resource.setBounds(0, 0, width, height)
        resource.draw(canvas)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            (ID_BASE + resourceId + darkModeState.ordinal).toByteArray(
                Key.CHARSET
            )
        )
    }

    companion object {
        /**
         * Changing this prefix changes every disk cache key, so results cached before the change
         * stop matching.
         */
        private const val ID_BASE = "com.jalroro.kakaowork.glide.OverlayResourceTransformation.2"

        @JvmField
        val paint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        }
    }
}
