/*
 * Click handler that logs a tracker event and, when the activity's binder has a service, marks the
 * first waiting entry as ACCEPTED.
 */
package io.teltevio.videoroomkit.ui

import android.view.View
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.tracker.Track

class AcceptWaitingClickListener(
    private val activity: ConferenceActivity,
    private val wait: Affair.Wait
) : View.OnClickListener {

    // Accepts the first waiting entry.
    override fun onClick(view: View) {
        VideoRoomKit.tracker.log(Track.Event.B9)
        val service = activity.binder?.service
        if (service != null) {
            // first() throws if entries is empty.
            service.markWaitingStatus(wait.entries.first(), "ACCEPTED")
        }
    }
}
