package io.teltevio.videoroomkit.ui.conference

/**
 * Hands the whole event list to the conference recycler as given.
 */
internal suspend fun updateFsEvent(list: List<FSVideoFit.FSEvent>, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateFsEvent(list)
}
