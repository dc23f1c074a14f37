/*
 * Tracks connectivity through a single process-wide network callback. Its state only changes once
 * the callback is registered with a ConnectivityManager. onAvailable sets the state to true and
 * onLost sets it to false. Collectors read the current state through connected.
 */
package com.jalroro.kakaowork.data.internal

import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

object NetworkStatus : ConnectivityManager.NetworkCallback() {
    /**
     * Starts as false, so connected reports offline until the first onAvailable arrives.
     */
    val connectState = MutableStateFlow(false)
    val connected = connectState.asStateFlow()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        connectState.value = true
        Timber.d("NetworkStatus onAvailable netId : $network")
    }

    override fun onLost(network: Network) {
        super.onLost(network)

        // Any lost network sets false, with no check of which network was lost.
        connectState.value = false
        Timber.d("NetworkStatus onLost netId : $network")
    }
}
