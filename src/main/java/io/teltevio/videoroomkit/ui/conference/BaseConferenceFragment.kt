/*
 * Base fragment that binds to ConferenceService each time its view is created and passes the
 * binder to onServiceConnected, which stores the service for subclasses. The binding lives inside
 * a callbackFlow collected in the view lifecycle scope. It is therefore unbound when that scope
 * ends or when the service disconnects. Subclasses extend onServiceConnected and must not read
 * service before the first connection arrives.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.service.ConferenceService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

abstract class BaseConferenceFragment : Fragment() {

    init {
        // Touches the view lifecycle owner LiveData as soon as the fragment is constructed.
        viewLifecycleOwnerLiveData
    }

    /**
     * Set only by onServiceConnected; because it is lateinit, reading it before the first
     * connection throws.
     */
    lateinit var service: ConferenceService

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewLifecycleOwnerLiveData.observe(this) {}
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        log("onDestroyView $this")
    }

    /**
     * Overrides should call super first so that service is set before they use it.
     */
    open suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        service = binder.service
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scope = viewLifecycleOwner.lifecycleScope + InternalCoroutineExceptionHandler
        val context = requireContext()
        // Binds to ConferenceService for as long as the view lifecycle scope is active.
        callbackFlow<IBinder?> {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    trySend(binder)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // Closing the flow runs awaitClose, which unbinds; the flow then completes,
                    // and no new bind is made for this view.
                    close()
                }
            }
            // Flags of 0 do not create the service, so a connection arrives only if the service is
            // already running.
            context.bindService(Intent(context, ConferenceService::class.java), connection, 0)
            awaitClose {
                context.unbindService(connection)
            }
        }
            .onEach { binder -> onServiceConnected(binder as ConferenceService.Binder) }
            .onCompletion {
            }
            .launchIn(scope)
    }

}
