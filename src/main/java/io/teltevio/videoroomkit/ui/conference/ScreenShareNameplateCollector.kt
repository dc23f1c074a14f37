/*
 * Passes the given participant to the screen-share nameplate view through setParticipant.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Participant

suspend fun ScreenShareFragment.collectNameplateParticipant(participant: Participant) {
    binding.videoroomkitScreenShare.namePlate.run {
        setParticipant(participant)
    }
}
