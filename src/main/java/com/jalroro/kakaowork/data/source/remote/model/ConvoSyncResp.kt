/*
 * Maps a conversation sync response from its JSON fields; decrypting it yields a new copy in which
 * only the updated conversations are decrypted.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class ConvoSyncResp(
    @JsonProperty("code") val code: String,
    @JsonProperty("badges") val badges: List<ConvoBadgeDto>,
    @JsonProperty("deleted_ids") val deleteIds: List<Long>,
    @JsonProperty("last_sync_time") val lastSyncTime: Int,
    @JsonProperty("updated") val updatedConversations: List<ConversationDto>
) : DecryptAble {
    /**
     * Returns a copy rather than this instance; code, badges, deleted ids and sync time stay as
     * they are.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        return copy(updatedConversations = updatedConversations.map { it.decrypt(mySecretGarden) })
    }
}
