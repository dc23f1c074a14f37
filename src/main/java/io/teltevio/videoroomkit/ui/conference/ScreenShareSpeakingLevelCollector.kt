/*
 * Forwards the current speaker's level to the nameplate's speaking meter, but only when the
 * nameplate shows that speaker.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.databinding.VideoroomkitItemNameplateBinding

suspend fun ScreenShareFragment.collectSpeakingLevel(speakingLevel: Map<String, Int>, currentSpeakerId: String?) {
    if (currentSpeakerId == null) return
    binding.videoroomkitScreenShare.namePlate.run {
        // A speaker missing from the map counts as level 0.
        val level = speakingLevel[currentSpeakerId] ?: 0
        // The cast throws unless the current view's tag holds the nameplate item binding.
        val namePlateItem = currentView.tag as VideoroomkitItemNameplateBinding
        // Only the nameplate of the participant currently shown reflects the speaking level
        if (currentSpeakerId == party?.pid) {
            namePlateItem.videoroomkitSpeakingOut.updateLevel(level)
        }
    }
}
