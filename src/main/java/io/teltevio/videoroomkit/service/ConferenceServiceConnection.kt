package io.teltevio.videoroomkit.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.channels.ProducerScope

// Forwards the bound service's binder into the producer and closes it on disconnect
class ConferenceServiceConnection(
    private val scope: ProducerScope<IBinder?>,
) :
    ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // trySend does not suspend, so the binder is dropped if the channel cannot accept it.
        scope.trySend(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Closing with no cause ends the flow normally, not with an error.
        scope.close(null)
    }
}
