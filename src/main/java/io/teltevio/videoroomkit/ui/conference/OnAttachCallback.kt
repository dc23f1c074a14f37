package io.teltevio.videoroomkit.ui.conference

import androidx.activity.OnBackPressedCallback

/**
 * The callback is enabled from creation, so back returns to the conference screen instead of the
 * default handling.
 */
class OnAttachCallback(private val fragment: ScreenShareFragment) : OnBackPressedCallback(true) {
	override fun handleOnBackPressed() {
		fragment.backToConferenceFragment()
	}
}
