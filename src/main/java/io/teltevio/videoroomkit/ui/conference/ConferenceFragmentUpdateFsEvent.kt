/*
 * Passes the participant list, unfiltered, to the conference recycler's updateFsEvent handler.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Participant

internal suspend fun updateFsEvent(list: List<Participant>, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateFsEvent(list)
}
