package io.teltevio.videoroomkit.helper

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers itself on construction. Handler() binds to the constructing thread's Looper, so build
 * this on a thread that has one.
 */
class VolumeContentObserver(
    private val activity: AppCompatActivity,
    private val volumeUp: () -> Unit
) : ContentObserver(Handler()), DefaultLifecycleObserver {
    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var priorVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

    /**
     * Watches every URI under Settings.System, so onChange fires for any system setting change,
     * not only volume.
     */
    init {
        activity.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            this
        )
    }

    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    /**
     * Only a rise fires volumeUp, but the baseline always updates: 3→2→3 fires once.
     */
    override fun onChange(selfChange: Boolean) {
        val volumeChange = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        if (volumeChange > priorVolume) {
            volumeUp()
        }
        priorVolume = volumeChange
    }

    /**
     * Unregisters only if this is added as a lifecycle observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.contentResolver.unregisterContentObserver(this)
    }
}
