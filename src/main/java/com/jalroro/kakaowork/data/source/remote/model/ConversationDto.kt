/*
 * Models one conversation as read from JSON through Jackson property names, and can return a
 * decrypted copy. decrypt uses the user secret if present, otherwise derives one from the space
 * secret through the secret garden, blocking the calling thread. With a secret, it returns a copy
 * that stores it and decrypts the message preview.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.source.remote.model.conversation.Configs
import kotlinx.coroutines.runBlocking

data class ConversationDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String?,
    @JsonProperty("type") val type: String,
    @JsonProperty("avatar_url") val avatarUrl: String?,
    @JsonProperty("host_user_id") val hostUserId: Long,
    @JsonProperty("allow_invite") val isInvitable: Boolean,
    @JsonProperty("allow_push") val allowPush: Boolean,
    @JsonProperty("last_message_id") val lastMessageId: Long?,
    @JsonProperty("last_display_message_id") val lastDisplayMessageId: Long?,
    @JsonProperty("users_count") val usersCount: Int,
    @JsonProperty("display_user_ids") val displayUserIds: List<Long>,
    @JsonProperty("display_name") val displayName: String?,
    @JsonProperty("pinned_time") val pinnedTime: Int?,
    @JsonProperty("updated_time") val updatedTime: Int,
    @JsonProperty("message_preview") val messagePreview: MessagePreviewDto?,
    @JsonProperty("space_id") val spaceId: Long?,
    @JsonProperty("last_seen_message_id") val lastSeenMessageId: Long?,
    @JsonProperty("init_user_id") val initUserId: Long?,
    @JsonProperty("space_conversation_secret") val spaceSecret: String?,
    @JsonProperty("user_conversation_secret") val userSecret: String?,
    @JsonProperty("status") val status: String?,
    @JsonProperty("last_reply_message_id") val lastReplyMessageId: Long?,
    @JsonProperty("last_mention_message_id") val lastMentionMessageId: Long?,
    @JsonProperty("configs") val configs: Configs?,
) {
    /**
     * Returns the same instance when neither userSecret nor spaceSecret is set.
     */
    fun decrypt(mySecretGarden: MySecretGarden): ConversationDto {
        // Without a user secret, derive one from the space secret.
        val convoSecret = userSecret ?: spaceSecret?.let { convoSpaceSecret ->
            runBlocking {
                // Any provider result that is not a Number throws ClassCastException here.
                val spaceId = (mySecretGarden.spaceIdProvider() as Number).toLong()
                val accountId = mySecretGarden.accountIdProvider()
                // The conversation's own id goes in with the space id, account id and space secret
                // to produce the conversation secret.
                mySecretGarden.secretGarden.getConvoSecretUsingSpaceSecret(
                    id, spaceId, accountId, convoSpaceSecret
                )
            }
        }
        return if (convoSecret == null) {
            // Nothing can be decrypted here, so messagePreview stays exactly as received.
            this
        } else {
            // The copy keeps the derived secret in userSecret, so calling decrypt again on the
            // result reuses it instead of deriving it again.
            copy(
                userSecret = convoSecret,
                messagePreview = messagePreview?.decrypt(mySecretGarden, id, convoSecret)
            )
        }
    }
}
