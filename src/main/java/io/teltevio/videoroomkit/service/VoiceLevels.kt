/*
 * Handles a map of participant id to voice level. It updates the local mic notice, publishes the
 * filtered levels, and moves remote speakers to the end of the spoken list.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.MutableSharedFlow

internal fun ConferenceService.handleVoiceLevels(voiceMonitor: MutableSharedFlow<Map<String, Int>>, it: Map<String, Int>) {
    val myId = room.localParticipant.id

    it[myId]?.let { nickMicNotice -> micNoticeViaPolicy.value = nickMicNotice }

    // The local level is left out while audio is disabled.
    var map = if (audioEnabled.value) it else it - myId
    // Levels 1–10 are dropped and 0 is kept. For example, 5 is removed, while 0 and 11 stay.
    map = map.filter { it.value > 10 || it.value == 0 }

    voiceMonitor.tryEmit(map)
    audioLevels.value = map

    map.forEach { (id, value) ->
        if (value > 0 && id != myId) {
            // Removing and re-adding the id moves it to the end, so the most recent speaker is
            // last.
            if (spokeList.value.contains(id)) {
                spokeList.value -= id
                spokeList.value += id
            } else {
                spokeList.value += id
            }
        }
    }
}
