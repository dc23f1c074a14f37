/*
 * Sets a notification's large icon to a profile bitmap, loaded synchronously through Glide. The
 * source is the thumbnail URL, or defaultProfileDrawable(id) when there is none. If the first load
 * fails, it falls back to the default drawable.
 */
package com.jalroro.kakaowork.extension

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.profile
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressLint("CheckResult")
fun setupLargeIcon(builder: NotificationCompat.Builder, context: Context, thumbnailUrl: String?, id: Long) {
    // A non-empty URL is downscaled to 200 by 200; a null or empty URL goes straight to the
    // default drawable.
    var bitmapTarget = when {
        !thumbnailUrl.isNullOrEmpty() -> profile((Glide.with(context) as GlideRequests)
            .asBitmap()
            .load(thumbnailUrl)
            .override(200, 200), context, id, false)
            .submit()

        else -> profile((Glide.with(context) as GlideRequests)
            .asBitmap()
            .load(defaultProfileDrawable(id)), context, id, false)
            .submit()
    }
    runCatching {
        // get() blocks the calling thread, with no timeout, until the bitmap is ready or the load
        // fails.
        builder.setLargeIcon(bitmapTarget.get())
    }.onFailure {
        Timber.w(it)
        bitmapTarget = profile((Glide.with(context) as GlideRequests)
            .asBitmap()
            .load(defaultProfileDrawable(id)), context, id, false)
            .submit()

        // The fallback waits at most 500 ms; a timeout or error here is not caught and propagates
        // out of this function.
        builder.setLargeIcon(bitmapTarget.get(500, TimeUnit.MILLISECONDS))
    }
}
