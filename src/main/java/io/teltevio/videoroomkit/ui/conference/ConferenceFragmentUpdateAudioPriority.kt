/*
 * Passes both collections unchanged to the conference recycler's audio priority update.
 */
package io.teltevio.videoroomkit.ui.conference

internal suspend fun updateAudioPriority(list: List<String>, map: Map<String, Int>, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateAudioPriority(list, map)
}
