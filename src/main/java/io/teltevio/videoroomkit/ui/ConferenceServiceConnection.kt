/*
 * Bridges a service binding to a producer channel: the connected binder is sent into it, and a
 * disconnect closes it.
 */
package io.teltevio.videoroomkit.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.channels.ProducerScope

internal class ConferenceServiceConnection(
    private val scope: ProducerScope<IBinder>
): ServiceConnection {
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        // trySend does not suspend, and a failed send is ignored.
        scope.trySend(binder)
    }
    override fun onServiceDisconnected(name: ComponentName?) {
        scope.close()
    }
}
