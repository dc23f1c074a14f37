/*
 * Turns the audio manager's device-added and device-removed callbacks into a flow of the currently
 * connected output (sink) devices. The callback keeps a map keyed by device id and replaces it on
 * every event, then sends its values. Registration happens when collection starts, and
 * unregistration when the collector stops. A helper gives each device a readable type name for the
 * logs.
 */
package io.teltevio.connectlive.utils

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun AudioManager.trackDevices(): Flow<Collection<AudioDeviceInfo>> = callbackFlow {
    val deviceCallback = object : AudioDeviceCallback() {
        // Keyed by device id, so a device reported twice stays one entry and removal drops it by
        // id. Each event builds a new map instead of changing this one, so values already sent do
        // not change afterwards.
        var devices = mapOf<Int, AudioDeviceInfo>()

        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            val sinkDevices = addedDevices.filter { it.isSink }
            Logger.logi("AudioHelper", "Added devices: ${sinkDevices.map { d -> "${d.productName}:${d.getTypeName()}" }}")
            devices = devices + sinkDevices.associateBy { it.id }
            // trySend does not suspend. If the channel is full or closed, the update is dropped
            // instead of blocking the callback.
            trySend(devices.values)
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            val sinkDevices = removedDevices.filter { it.isSink }
            Logger.logi("AudioHelper", "Removed devices: ${sinkDevices.map { d -> "${d.productName}:${d.getTypeName()}" }}")
            devices = devices - sinkDevices.map { it.id }
            trySend(devices.values)
        }
    }

    // A null handler delivers the callbacks on the main looper. Registering also reports the
    // devices already present through onAudioDevicesAdded, which supplies the first emission.
    registerAudioDeviceCallback(deviceCallback, null)
    // Keeps the flow open until the collector is cancelled, then unregisters so the callback is
    // not left registered.
    awaitClose {
        unregisterAudioDeviceCallback(deviceCallback)
    }
}

/** The name of the device's type constant, e.g. TYPE_BLUETOOTH_SCO, for the log. */
internal fun AudioDeviceInfo.getTypeName(): String =
    AudioDeviceInfo::class.java.fields.firstOrNull { it.name.startsWith("TYPE_") && it.getInt(null) == type }?.name ?: "TYPE_$type"
