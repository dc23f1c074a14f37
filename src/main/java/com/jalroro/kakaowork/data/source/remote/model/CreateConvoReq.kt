/*
 * Builds the JSON body for creating a conversation, with factory methods for direct, group and
 * self conversations that fill in the user ids and both secret lists. User ids travel as one
 * string: a single id for direct and self conversations, and a comma-joined list for groups.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateConvoReq(
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("allow_invite") val allowInvite: Boolean = true,
    @JsonProperty("user_ids") val userIds: String,
    @JsonProperty("space_conversation_secrets") val spaceSecrets: List<SpaceConvoSecretReq>,
    @JsonProperty("user_conversation_secrets") val userSecrets: List<UserConvoSecretReq>,

    @JsonProperty("retention_period") val retentionPeriod: Long? = null,
    @JsonProperty("retention_max_period") val retentionMaxPeriod: Long? = null
) {
    companion object {
        /**
         * Direct conversation with one user id and invites allowed; name and both retention values
         * keep their null defaults.
         */
        fun dm(
            userId: Long,
            spaceSecrets: List<SpaceConvoSecretReq>,
            userSecrets: List<UserConvoSecretReq>,
        ) = CreateConvoReq(
            userIds = userId.toString(),
            spaceSecrets = spaceSecrets,
            userSecrets = userSecrets,
            allowInvite = true,
        )

        /**
         * Ids [3, 7] become "3,7", in the collection's iteration order; an empty collection gives
         * an empty string.
         */
        fun group(
            name: String?,
            userIds: Collection<Long>,
            allowInvite: Boolean,
            spaceSecret: List<SpaceConvoSecretReq>,
            userSecrets: List<UserConvoSecretReq>,
            retentionPeriod: Long?,
            retentionMaxPeriod: Long?,
        ) = CreateConvoReq(
            name = name,
            allowInvite = allowInvite,
            userIds = userIds.joinToString(separator = ","),
            spaceSecrets = spaceSecret,
            userSecrets = userSecrets,
            retentionPeriod = retentionPeriod,
            retentionMaxPeriod = retentionMaxPeriod
        )

        /**
         * Same shape as dm, but invites are turned off.
         */
        fun me(
            userId: Long,
            spaceSecrets: List<SpaceConvoSecretReq>,
            userSecrets: List<UserConvoSecretReq>
        ) = CreateConvoReq(
            userIds = userId.toString(),
            spaceSecrets = spaceSecrets,
            userSecrets = userSecrets,
            allowInvite = false,
        )
    }
}
