/*
 * Shares one click listener among three behaviours picked by kind. Kind 0 logs an event and opens
 * the participants dialog, 1 runs a captured no-argument function, and any other kind calls the
 * view holder's goToCamera callback. The clicked view is never used.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View
import com.jalroro.kakaowork.ui.mediapicker.viewholder.CameraQuickPickerItemViewHolder
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment

// Shared click listener; [kind] selects which captured target and behaviour is used.
class ConferenceFragmentLambda6(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> return onClick((target as ConferenceFragment), v)
            1 -> return invokeTarget(v)
            else -> return onClick((target as CameraQuickPickerItemViewHolder), v)
        }
    }

    private fun onClick(fragment: ConferenceFragment, view: View?) {
        VideoRoomKit.tracker.log(Track.Event.B3)
        // The dialog is shown through the parent fragment manager under the "dialog:participants"
        // tag, so it can later be looked up by that tag.
        ParticipantsDialogFragment().show(fragment.parentFragmentManager, "dialog:participants")
    }

    private fun invokeTarget(view: View?) {
        (target as Function0<*>).invoke()
    }

    private fun onClick(holder: CameraQuickPickerItemViewHolder, view: View?) {
        holder.goToCamera.invoke()
    }
}
