package io.teltevio.videoroomkit.ui.conference

class ConferenceFragmentUpdateMicToggle(private val fragment: ConferenceFragment) {
    /**
     * Mirrors the mic state onto the bottom bar toggle; true checks it.
     */
    suspend operator fun invoke(it: Boolean) {
        fragment.binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbMic.isChecked = it
    }
}
