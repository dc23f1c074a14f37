/*
 * Plays one of a fixed set of raw-resource sound cues and suspends the caller until playback ends.
 * play builds a MediaPlayer for the resource, asks for transient audio focus once it is prepared,
 * and starts only if focus is granted. Completion, player errors, a refused focus request and
 * setup exceptions all go to one continuation that releases the player, gives up focus, logs any
 * failure and resumes the caller normally.
 */
package com.jalroro.kakaowork.ui.voice

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import androidx.annotation.RawRes
import com.jalroro.kakaowork.R
import timber.log.Timber
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

sealed class Sounds(
    @RawRes val resId: Int
) {
    object Entrance : Sounds(R.raw.voice_chat_entrance)
    object End : Sounds(R.raw.voice_chat_end)
    object Error : Sounds(R.raw.voice_chat_error)
    object Prepare : Sounds(R.raw.videoroomkit_prepare)
    object Presentation : Sounds(R.raw.videoroomkit_presentation)
    object RequestAproval : Sounds(R.raw.videoroomkit_request_approval)

    /**
     * Built once per Sounds object and applied to every player that object creates.
     */
    val attributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    @SuppressLint("WrongConstant")
    suspend fun play(context: Context) {
        suspendCoroutine { continuation ->
            val player = MediaPlayer()
            // While playing, a regain of focus restarts and a permanent loss pauses; transient
            // losses are ignored.
            val focusListener = AudioManager.OnAudioFocusChangeListener { focus ->
                when (focus) {
                    AudioManager.AUDIOFOCUS_GAIN -> player.start()
                    AudioManager.AUDIOFOCUS_LOSS -> player.pause()
                    else -> Unit
                }
            }
            // The resumer's own `context` property shadows the Android context inside it
            val androidContext = context
            // Whatever result it gets, it releases the player, abandons focus and resumes with
            // Unit, so failures are logged instead of thrown from play.
            val resumer = object : Continuation<Unit> {
                override val context = continuation.context

                override fun resumeWith(result: Result<Unit>) {
                    // Wrapped so a failing release cannot skip abandoning focus or resuming the
                    // caller.
                    runCatching { player.release() }

                    (androidContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                        .abandonAudioFocus(focusListener)

                    if (result.isFailure) Timber.e(result.exceptionOrNull())
                    continuation.resume(Unit)
                }
            }

            runCatching {
                player.setAudioAttributes(attributes)
                val uri = with(context.resources) {
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getResourcePackageName(resId))
                        .appendPath(getResourceTypeName(resId))
                        .appendPath(getResourceEntryName(resId))
                        .build()
                }
                player.setDataSource(context, uri)
                player.setVolume(1f, 1f)
                player.setOnPreparedListener {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                    // Focus is requested only after preparation, so a sound that fails to load
                    // never takes focus.
                    val result = audioManager.requestAudioFocus(
                        focusListener,
                        AudioManager.STREAM_NOTIFICATION,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    )
                    when (result) {
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> player.start()
                        else -> {
                            val e = IllegalStateException("couldn't gain focus.")
                            resumer.resumeWith(Result.failure(e))
                        }
                    }
                }
                player.setOnCompletionListener { resumer.resumeWith(Result.success(Unit)) }
                // Returning true marks the error as handled, which keeps MediaPlayer from also
                // calling the completion listener.
                player.setOnErrorListener { _, what, extra ->
                    resumer.resumeWith(Result.failure(IllegalStateException("player error what: $what, extra: $extra")))
                    true
                }

                // Synchronous prepare; an exception here or in the setup above reaches the resumer
                // as a failure.
                player.prepare()
            }.onFailure { resumer.resumeWith(Result.failure(it)) }
        }
    }
}
