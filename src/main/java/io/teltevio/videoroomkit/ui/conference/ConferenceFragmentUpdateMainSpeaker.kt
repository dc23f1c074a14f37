/*
 * Forwards the speaker string unchanged to the conference recycler's main-speaker update.
 */
package io.teltevio.videoroomkit.ui.conference

internal suspend fun updateMainSpeaker(s: String, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateMainSpeaker(s)
}
