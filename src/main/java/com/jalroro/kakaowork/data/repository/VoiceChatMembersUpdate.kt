/*
 * Applies one voice chat event to a member list and returns a new list keyed by voiceChatUserId. A
 * join adds or replaces an entry, a leave removes one, and a mic change updates mikeStatus.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatMikeStatusChangedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto

internal fun List<VoiceChatUserDto>.applyVoiceChatEvent(event: Any?): List<VoiceChatUserDto> {
    return when (event) {
        is VoiceChatJoinedRecv -> {
            val joined = VoiceChatUserDto(
                userId = event.userId,
                platform = event.platform,
                mikeStatus = event.mikeStatus,
                voiceChatUserId = event.voiceChatUserId
            )

            // Dropping any entry with the same voiceChatUserId first keeps ids unique. For
            // example, [A(1), B(2)] plus a join of id 1 gives [B(2), A(1)], so the rejoined user
            // moves to the end.
            this.filterNot { it.voiceChatUserId == joined.voiceChatUserId } + joined
        }

        is VoiceChatLeftRecv -> {
            // A leave for an id not in the list returns the list unchanged.
            this.filterNot { it.voiceChatUserId == event.voiceChatUserId }
        }

        is VoiceChatMikeStatusChangedRecv -> {
            // List order is kept, and only entries with a matching id are copied with the new
            // mikeStatus.
            this.map {
                if (it.voiceChatUserId == event.voiceChatUserId) {
                    it.copy(mikeStatus = event.mikeStatus)
                } else {
                    it
                }
            }
        }

        else -> {
            // A null event or any other type throws IllegalStateException with no message.
            throw IllegalStateException()
        }
    }
}
