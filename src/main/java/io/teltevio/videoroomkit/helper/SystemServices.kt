/*
 * Turns connectivity callbacks into a flow of booleans telling whether any active network exists.
 * Collecting it emits the current state at once, then re-checks whenever an internet-capable
 * network is gained or lost. Cancelling the collector unregisters the callback.
 */
package io.teltevio.videoroomkit.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Context.networkAvailabilities(): Flow<Boolean> = callbackFlow {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return@callbackFlow
    checkAvailability(connectivityManager)
    val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            checkAvailability(connectivityManager)
        }

        override fun onLost(network: Network) {
            checkAvailability(connectivityManager)
        }
    }
    connectivityManager.registerNetworkCallback(request, callback)
    awaitClose {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}

/**
 * Checks activeNetwork rather than the callback's network, so losing one network still yields true
 * while another stays active. trySend drops a value instead of suspending when the buffer is full.
 */
private fun ProducerScope<Boolean>.checkAvailability(connectivityManager: ConnectivityManager) =
    trySend(connectivityManager.activeNetwork != null)
