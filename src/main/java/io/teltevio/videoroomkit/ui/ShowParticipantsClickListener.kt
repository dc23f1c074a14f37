/*
 * Click handler that opens the participants dialog, passing false, but does nothing while the
 * activity is in picture-in-picture mode.
 */
package io.teltevio.videoroomkit.ui

import android.view.View
import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment

class ShowParticipantsClickListener(private val activity: ConferenceActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!activity.isInPictureInPictureMode) {
            ParticipantsDialogFragment.show(activity.supportFragmentManager, false)
        }
    }
}
