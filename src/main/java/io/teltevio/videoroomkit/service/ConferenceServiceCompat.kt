/*
 * Keeps calls that exist only from Android O in one place, so callers can guard them with a
 * version check before calling in.
 */
package io.teltevio.videoroomkit.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Paint
import android.os.Build
import androidx.annotation.RequiresApi

object ConferenceServiceCompat {
    /**
     * Low importance lets the service's notification post without sound.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() = NotificationChannel(
        "videoroomkit:channel",
        "Video Conference",
        NotificationManager.IMPORTANCE_LOW
    )

    @RequiresApi(Build.VERSION_CODES.O)
    fun setFontVariation(paint: Paint, fontValiation: String) {
        paint.fontVariationSettings = fontValiation
    }
}
