package io.teltevio.connectlive

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.runBlocking

/**
 * Runs from androidx.startup: sets ConnectLive's application context and components and
 * initializes WebRTC's PeerConnectionFactory before any room, camera or microphone is made.
 */
class ConnectLiveInitializer : Initializer<Unit> {

    override fun create(context: Context) = runBlocking { ConnectLive.init(context) }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
