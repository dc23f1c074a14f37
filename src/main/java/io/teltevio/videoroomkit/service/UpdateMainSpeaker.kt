/*
 * Publishes the main speaker, then holds for two seconds.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow

suspend fun updateMainSpeaker(pid: String, service: ConferenceService) {
    val targetParticipant =
        service.participantsChannel.participants.asStateFlow().value.firstOrNull { it.pid == pid }
    // A missing participant or audio not true clears the speaker to null.
    val matched = if (targetParticipant?.audio == true) pid else null
    service.mainSpeakerFlow.value = matched
    delay(2_000)
}
