/*
 * Reacts to a conference Affair in ConferenceActivity: a join may play the entrance sound, and a
 * new waiting participant raises a snackbar. Showing the participants dismisses that snackbar, and
 * a share plays the presentation sound. waitingSnackBar and waitings are activity state written by
 * the Wait branch and cleared by the ParticipantsShown branch.
 */
package io.teltevio.videoroomkit.ui

import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.jalroro.kakaowork.ui.voice.Sounds
import io.teltevio.videoroomkit.service.Affair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun ConferenceActivity.handleAffair(affair: Affair) {
    when (affair) {
        is Affair.Join -> {
            // The entrance sound only plays while fewer than 19 participants are in the room
            val inRoomFlow = binder?.service?.countingParticipantsInRoom
                ?: return
            // first() suspends until the count flow emits; if the binder or service is null, the
            // handler has already returned without sound.
            if (inRoomFlow.first() <= 18) {
                Sounds.Entrance.play(applicationContext)
            }
        }

        is Affair.Wait -> {
            // The snackbar appears only when the affair is both added and new; other Wait affairs
            // do nothing.
            if (affair.added && affair.isNew) {
                // In picture-in-picture mode, the panel text is shown with no open action;
                // otherwise opening stores affair.participants into waitings.
                lifecycleScope.launch(context = Dispatchers.Main) {
                    waitingSnackBar = showSnackBar(
                        message = if (this@handleAffair.isInPictureInPictureMode) {
                            getString(Strings.conference_panel_waits)
                        } else {
                            getString(Strings.conference_snackbar_text_waiting)
                        },
                        duration = BaseTransientBottomBar.LENGTH_INDEFINITE,
                        onOpenClick =
                        if (this@handleAffair.isInPictureInPictureMode) null
                        else {
                            { waitings = affair.participants }
                        })
                }
            }
        }

        is ConferenceActivity.ParticipantsShown -> {
            // Clears what the Wait branch set, so a later Wait can show a fresh snackbar.
            waitingSnackBar?.dismiss()
            waitings = null
        }

        is Affair.Share -> {
            Sounds.Presentation.play(applicationContext)
        }
    }
}
