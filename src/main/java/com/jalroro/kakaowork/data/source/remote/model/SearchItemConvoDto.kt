/*
 * Models a conversation search hit deserialized by Jackson from snake_case JSON keys. decrypt
 * returns a copy whose message preview is decrypted with the conversation id and the user
 * conversation secret, leaving every other field untouched.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.MySecretGarden

data class SearchItemConvoDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("type") val type: String,
    @JsonProperty("avatar_url") val avatarUrl: String?,
    @JsonProperty("users_count") val usersCount: Int,
    @JsonProperty("display_name") val displayName: String,
    @JsonProperty("display_user_ids") val displayUserIds: List<Long>?,
    @JsonProperty("message_preview") val messagePreview: MessagePreviewDto?,
    @JsonProperty("space_conversation_secret") val spaceSecret: String?,
    @JsonProperty("user_conversation_secret") val userSecret: String?,
    @JsonProperty("status") val status: String?
) : SearchItemDto {

    fun decrypt(mySecretGarden: MySecretGarden): SearchItemConvoDto {
        return copy(
            messagePreview = messagePreview?.let {
                // Both the preview and the user secret must be non-null; if either chained let
                // yields null, the elvis keeps the original preview unchanged.
                userSecret?.let { userSecret ->
                    it.decrypt(mySecretGarden, id, userSecret)
                }
            } ?: messagePreview
        )
    }
}
