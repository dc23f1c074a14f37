package io.teltevio.videoroomkit.ui.conference

class ConferenceFragmentOnServiceConnected5(private val fragment: ConferenceFragment) {
    /**
     * Mirrors the mic state onto the bottom bar toggle; true checks it.
     */
    suspend operator fun invoke(it: Boolean) {
        fragment.binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbMic.isChecked = it
    }
}
