/*
 * Share button handler that logs tracking event B5 and starts the conference service's share
 * intent through tryStart, with the fragment as the launcher.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.tryStart
import io.teltevio.videoroomkit.tracker.Track

class ShareLinkClickListener(private val fragment: ConferenceFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        VideoRoomKit.tracker.log(Track.Event.B5)
        fragment.tryStart(fragment.service.shareIntent())
    }
}
