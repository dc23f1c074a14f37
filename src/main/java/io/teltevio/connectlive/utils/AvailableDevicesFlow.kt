/*
 * Converts each snapshot of connected output devices into the routing choices, ordered Bluetooth,
 * wired, speakerphone, earpiece. The order matters because the selector in acquireFocus takes the
 * first of equally weighted devices. Speakerphone is always added, so no emitted list is empty.
 */
package io.teltevio.connectlive.utils

import android.media.AudioDeviceInfo
import io.teltevio.connectlive.utils.AudioHelper.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AvailableDevicesFlow(
    private val source: Flow<Collection<AudioDeviceInfo>>,
) : Flow<List<Device>> {

    override suspend fun collect(collector: FlowCollector<List<Device>>) {
        // Emits once per source snapshot, even when the list equals the previous one.
        source.collect { availableListeners ->
            val hasBluetooth = availableListeners.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
            val hasEarpiece = availableListeners.any { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
            // Wired headsets and headphones, including ones attached over USB
            val hasWired =
                    availableListeners.any {
                        val type = it.type
                        type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                                || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                                || type == AudioDeviceInfo.TYPE_USB_HEADSET
                                || type == AudioDeviceInfo.TYPE_USB_DEVICE
                    }
            val available =
                    buildList {
                        if (hasBluetooth) add(Device.BLUETOOTH)
                        if (hasWired) add(Device.WIRED_HEADSET)
                        add(Device.SPEAKER_PHONE)
                        // The earpiece is offered only when nothing wired is attached. For
                        // example, earpiece plus USB headset gives [WIRED_HEADSET, SPEAKER_PHONE],
                        // while earpiece plus Bluetooth SCO gives [BLUETOOTH, SPEAKER_PHONE,
                        // EARPIECE].
                        if (hasEarpiece && !hasWired) add(Device.EARPIECE)
                    }
            Logger.logd("AudioHelper", "available devices : $available")
            collector.emit(available)
        }
    }
}
