package io.teltevio.connectlive.utils

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.teltevio.connectlive.ConnectLive
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.function.Consumer

/**
 * Audio focus and the audio device of a call: the available devices, and the one in use, picked
 * by weight.
 */
object AudioHelper {
    enum class Device {
        BLUETOOTH,
        WIRED_HEADSET,
        SPEAKER_PHONE,
        EARPIECE,
    }

    /** The stream the call's audio is played on. */
    var streamType = AudioManager.STREAM_VOICE_CALL

    /** The mute the user asked for; applied whenever the device is not in a call of its own. */
    var isMicrophoneMuteRequested = false
        private set

    internal val _availableDevices = MutableLiveData<List<Device>>()
    val availableDevices: LiveData<List<Device>> = _availableDevices

    internal val _selectedDevice = MutableLiveData<Device>()
    val selectedDevice: LiveData<Device> = _selectedDevice

    /** The available device with the highest weight is used; a device with no weight counts as 0. */
    val weights = MutableStateFlow(mapOf(Device.BLUETOOTH to 3, Device.WIRED_HEADSET to 2, Device.SPEAKER_PHONE to 1))

    /** Holds the focus until cancelled. */
    var acquired: Job? = null
        private set

    /**
     * Takes the audio focus in communication mode; onCallModeChange gets whether the phone is in a
     * call mode of its own.
     */
    fun acquireFocus(context: Context, onCallModeChange: Consumer<Boolean>): Job =
        ConnectLive.scope.launch {
            this.acquireFocus(context, streamType, AudioManager.MODE_IN_COMMUNICATION, onCallModeChange)
        }.also { acquired = it }

    fun setMicrophoneMute(context: Context, mute: Boolean) {
        isMicrophoneMuteRequested = mute
        checkNotNull(ContextCompat.getSystemService(context, AudioManager::class.java)).isMicrophoneMute = mute
    }
}
