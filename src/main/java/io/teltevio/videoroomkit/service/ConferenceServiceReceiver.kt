/*
 * Registers a receiver on the service with the Android 13 flag that stops it from receiving
 * broadcasts sent by other apps. Callers must check the SDK level first.
 */
package io.teltevio.videoroomkit.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.RequiresApi

object ConferenceServiceReceiver {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun registerReceiver(
        service: ConferenceService,
        receiver: BroadcastReceiver,
        intentFilter: IntentFilter,
    ) {
        service.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }
}
