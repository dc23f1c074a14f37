/*
 * Looks up the main speaker among the given videos by participant id.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Participant

internal fun ScreenShareFragment.findMainSpeakerParticipant(userId: String, videos: List<Participant>): Participant? {
    // With fewer than two videos the result is null even when the one video matches.
    return if (videos.size >= 2) {
        videos.find { it.pid == userId }
    } else {
        null
    }
}
