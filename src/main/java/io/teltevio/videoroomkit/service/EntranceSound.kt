package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.effect.Sounds

internal suspend fun ConferenceService.playEntranceSound(state: MeetState) {
    // Every state except CONNECTED plays nothing.
    if (state == MeetState.CONNECTED) {
        Sounds.Entrance.play(applicationContext)
    }
}
