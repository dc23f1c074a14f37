/*
 * Click handler that starts whatever intent the given invitation carries as its move target.
 */
package io.teltevio.videoroomkit.ui

import android.view.View

internal class InvitationMoveClickListener(
    private val activity: ConferenceActivity,
    private val invitationSent: ConferenceActivity.InvitationSent
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(invitationSent.moveIntent)
    }
}
