/*
 * The flow is cold: each collection requests a new token, stores it in the companion's
 * cacheResponse, and only then decides whether to bind. The binder reaches the collector through a
 * callbackFlow fed by ConferenceServiceConnection, so a disconnect ends the stream and cancelling
 * the collector unbinds the service.
 */
package io.teltevio.videoroomkit.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.teltevio.videoroomkit.helper.SemVer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// Issues a meeting token and, when the meeting version check passes, starts and binds
// the conference service, emitting its binder until the connection is closed.
fun ConferenceService.Companion.prepare(roomId: String?, context: Context): Flow<IBinder?> = flow {
    ConferenceService.cacheResponse = ConferenceService.issueMeetingToken(roomId, context)
    // The !! throws if issueMeetingToken left cacheResponse null.
    val meetingVersion = ConferenceService.cacheResponse!!.resource.meetingVersion
    SemVer.parse("2.1.2.0")
    // When tryCompare returns a positive value, the flow completes without emitting and no service
    // is started.
    if (SemVer.tryCompare(meetingVersion) <= 0) {
        emitAll(callbackFlow<IBinder?> {
            val serviceConnection: ServiceConnection = ConferenceServiceConnection(this)
            val service = Intent(context, ConferenceService::class.java).apply {
                putExtra(
                    "videoroomkit:RESPONSE", ConferenceService.cacheResponse
                )
                putExtra("videoroomkit:prepare_conference", true)
                // stop runs before startService, so the new start with this intent follows it, and
                // both come before bindService.
                ConferenceService.stop(context)
                context.startService(this)
            }
            if (context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)) {
                awaitClose {
                    context.unbindService(serviceConnection)
                }
            } else {
                // A refused bind closes the flow with this exception, which reaches the collector.
                close(IllegalStateException("Couldn't bind the service ${service.component}"))
            }
        })
    }
}
