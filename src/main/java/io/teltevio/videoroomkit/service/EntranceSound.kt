/*
 * Plays the entrance sound with the service's application context, but only when the meeting state
 * is CONNECTED.
 */
package io.teltevio.videoroomkit.service

import com.jalroro.kakaowork.ui.voice.Sounds

internal suspend fun ConferenceService.playEntranceSound(state: MeetState) {
    if (state == MeetState.CONNECTED) {
        Sounds.Entrance.play(applicationContext)
    }
}
