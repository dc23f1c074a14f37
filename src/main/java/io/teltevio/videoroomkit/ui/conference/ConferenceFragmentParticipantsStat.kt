/*
 * Shows the participant count as plain decimal text in the top panel.
 */
package io.teltevio.videoroomkit.ui.conference

internal suspend fun updateParticipantsStat(count: Int, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitPanelTop.videoroomkitParticipantsStat.text = count.toString()
}
