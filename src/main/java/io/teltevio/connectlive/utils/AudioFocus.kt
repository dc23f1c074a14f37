/*
 * Holds the call audio session for as long as the calling coroutine runs. It takes transient
 * focus, sets the mode and routes output to the highest-weighted available device. The tracked
 * devices pass through AvailableDevicesFlow and are combined with AudioHelper.weights to pick one
 * device. Each pick is folded against the previous one to tear down or set up Bluetooth SCO and
 * the speakerphone. A separate job mirrors in-call mode into the microphone mute and the callback.
 * On exit, the inner finally releases SCO and focus, then the outer one restores the saved mode,
 * speaker and mute settings.
 */
package io.teltevio.connectlive.utils

import android.content.Context
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.teltevio.connectlive.utils.AudioHelper.Device
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold

/**
 * Does not return on its own, because the final collect waits on a device flow that only ends on
 * cancellation. Cancelling the caller's coroutine ends the session.
 */
suspend fun CoroutineScope.acquireFocus(context: Context, streamType: Int, audioMode: Int, onCallModeChange: Consumer<Boolean>) {
    val audioManager = checkNotNull(ContextCompat.getSystemService(context, AudioManager::class.java))

    // Only logs focus changes. Losing focus does not stop routing.
    val afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
        val focusName = when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT"
            AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS"
            AudioManager.AUDIOFOCUS_NONE -> "AUDIOFOCUS_NONE"
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> "AUDIOFOCUS_GAIN_TRANSIENT"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE"
            else -> "AUDIO_FOCUS_UNKNOWN($focusChange)"
        }
        Logger.logd("AudioHelper", "focus? $focusName")
    }

    // Saved before anything is changed, so the outer finally can restore them even if the focus
    // request throws.
    val originalMode = audioManager.mode
    val originalIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
    val originalIsMicrophoneMute = audioManager.isMicrophoneMute

    try {
        audioManager.requestAudioFocus(afChangeListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.setMode(audioMode)
            }

            // The first distinctUntilChanged drops repeated modes, for example the 500 ms polls
            // before Android 12. The second drops changes that do not flip the in-call state, such
            // as NORMAL to RINGTONE.
            audioManager.modeChanges()
                .distinctUntilChanged()
                .map { it == AudioManager.MODE_IN_CALL }
                .distinctUntilChanged()
                // in call 모드가 아닌이상 레코딩되지 않도록 microphone mute 적용
                .onEach { inCall ->
                    audioManager.isMicrophoneMute = if (inCall) false else AudioHelper.isMicrophoneMuteRequested
                    // Switches to the main thread because the mode flow may emit from IO
                    // dispatcher threads.
                    withContext(Dispatchers.Main) { onCallModeChange.accept(inCall) }
                }
                .launchIn(this)

            val availableDevices = AvailableDevicesFlow(audioManager.trackDevices())
                .onEach { AudioHelper._availableDevices.postValue(it) }

            // Picks the largest weight, with unlisted devices counting as 0. maxByOrNull keeps the
            // first device on a tie, so with no weights set, BLUETOOTH wins whenever it is listed.
            // checkNotNull holds because every list from AvailableDevicesFlow contains
            // SPEAKER_PHONE.
            val selectedDevice = combine(availableDevices, AudioHelper.weights) { devices, weights ->
                checkNotNull(devices.maxByOrNull { weights.getOrDefault(it, 0) }).also {
                    Logger.logd("AudioHelper", "selected device : $it")
                }
            }
                .onEach {  AudioHelper._selectedDevice.postValue(it) }

            // Starts from null and pairs each pick with the previous one, so SCO is stopped when
            // leaving Bluetooth before the new route is set.
            selectedDevice.runningFold<Device?, Device?>(null) { old, new ->
                if (old == Device.BLUETOOTH) {
                    audioManager.stopBluetoothSco()
                }

                // Both flags are rewritten on every pick. Wired and earpiece picks therefore turn
                // both off.
                @Suppress("DEPRECATION")
                audioManager.isSpeakerphoneOn = new == Device.SPEAKER_PHONE
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn = new == Device.BLUETOOTH
                if (new == Device.BLUETOOTH) {
                    audioManager.startBluetoothSco()
                }

                new
            }.collect()

        } finally {
            // Runs however routing ends, by cancellation or error. SCO is turned off and focus is
            // released before the outer finally restores the mode.
            audioManager.stopBluetoothSco()
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn = false
            audioManager.abandonAudioFocus(afChangeListener)
            Logger.logd("AudioHelper", "abandon...")
        }
    } finally {
        // Restores the mode even on versions where it was not changed above.
        audioManager.mode = originalMode
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = originalIsSpeakerPhoneOn
        audioManager.isMicrophoneMute = originalIsMicrophoneMute
    }
}
