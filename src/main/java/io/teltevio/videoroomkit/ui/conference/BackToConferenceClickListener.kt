package io.teltevio.videoroomkit.ui.conference

import android.view.View
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track

class BackToConferenceClickListener(private val fragment: ScreenShareFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		// Logs the toggle as off, then returns to the conference screen.
		VideoRoomKit.tracker.log(Track.Event.B10) { toggle(false) }
		fragment.backToConferenceFragment()
	}
}
