/*
 * Binds ConferenceService from inside a producer, so the service binder arrives as a channel value
 * and the binding lasts as long as the producer.
 */
package io.teltevio.videoroomkit.ui

import android.content.Context
import android.content.Intent
import android.os.IBinder
import io.teltevio.videoroomkit.service.ConferenceService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<IBinder>.connectService(
    context: Context,
    flags: Int
) {
    val connection = ConferenceServiceConnection(this)
    context.bindService(
        Intent(context, ConferenceService::class.java),
        connection,
        flags)
    // Suspends until the channel is closed or cancelled, then unbinds the connection made above.
    awaitClose {
        context.unbindService(connection)
    }
}
