/*
 * Forwards the string-to-Long map unchanged to the conference recycler's speaking update.
 */
package io.teltevio.videoroomkit.ui.conference

internal suspend fun updateSpeaking(map: Map<String, Long>, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateSpeaking(map)
}
