/*
 * Static entry point that starts the given Intent as a foreground service on the Context.
 */
package io.teltevio.videoroomkit.service

import android.content.Context
import android.content.Intent

object ConferenceServiceForegroundStarter {
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}
