/*
 * Plays a raw sound resource through a single-stream SoundPool on the notification stream. The
 * pool is built once per instance, and play loads the sample and starts it when loading completes.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

class SoundManager(private val context: Context) {
    private var soundPool: SoundPool? = null

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
            .build()

        if(soundPool == null) {
            soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
        }
    }

    fun play(resId: Int) {
        // Ids of zero or below are ignored.
        if(resId > 0) {
            val soundID = soundPool?.load(context, resId, 1) ?: 0
            // Loading is asynchronous, so playback starts from the load-complete callback.
            soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
            }
        }
    }
}
