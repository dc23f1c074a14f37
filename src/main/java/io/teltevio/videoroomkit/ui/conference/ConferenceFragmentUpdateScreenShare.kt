package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.helper.isOrientationLandscape
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState

class ConferenceFragmentUpdateScreenShare (private val fragment: ConferenceFragment) {
    suspend operator fun invoke(it: ScreenShareState) {
        // Every state repositions the emoji tray and rebinds the share view; Idle resets the tray
        // and passes null to clear the share.
        when (it) {
            is ScreenShareState.Idle -> {
                val activity = fragment.requireActivity()
                fragment.emojiAnimationTray.translateEmojiTray(false, activity.isOrientationLandscape())
                fragment.binding.videoroomkitConferenceRecycler.bindScreenShare(null)
            }

            is ScreenShareState.MyScreen -> {
                val activity = fragment.requireActivity()
                fragment.emojiAnimationTray.translateEmojiTray(true, activity.isOrientationLandscape())

                // Only our own share turns the local camera off; a remote share leaves it
                // unchanged.
                fragment.service.setLocalVideoEnabled(false)
                fragment.binding.videoroomkitConferenceRecycler.bindScreenShare(it.screenShare)
            }

            is ScreenShareState.OtherScreen -> {
                val activity = fragment.requireActivity()
                fragment.emojiAnimationTray.translateEmojiTray(true, activity.isOrientationLandscape())

                fragment.binding.videoroomkitConferenceRecycler.bindScreenShare(it.screenShare)
            }
        }

    }
}
