/*
 * Carries conversations together with badges, an optional last sync time and an optional cursor.
 * Decrypting returns a copy in which every conversation is decrypted.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class ConvoListResp(
    @JsonProperty("badges") val badges: List<ConvoBadgeDto>,
    @JsonProperty("conversations") val convoList: List<ConversationDto>,
    @JsonProperty("last_sync_time") val lastSyncTime: Int?,
    @JsonProperty("cursor") val cursor: String?
) : DecryptAble {
    /**
     * Only convoList is mapped, so badges, lastSyncTime and cursor pass through unchanged, and an
     * empty list stays empty.
     */
    override fun decrypt(mySecretGarden: MySecretGarden) =
        copy(convoList = convoList.map { it.decrypt(mySecretGarden) })
}
