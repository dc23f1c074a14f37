/*
 * Forwards the front-facing flag unchanged to the conference recycler.
 */
package io.teltevio.videoroomkit.ui.conference

internal suspend fun updateFrontFacing(value: Boolean, fragment: ConferenceFragment) {
    fragment.binding.videoroomkitConferenceRecycler.updateFrontFacing(value)
}
