/*
 * Builds a storable preview of a message from its network DTO, copying each field across and
 * turning the raw meta JSON tree into a BlockEntity by way of a BlockDto.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.BlockDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto

/**
 * Jackson maps each property to the key in its annotation, so deleted_time lands in deleteTime.
 */
data class MessagePreviewEntity(
    @JsonProperty(value = "type")
    val type: String?,
    @JsonProperty(value = "text")
    val text: String?,
    @JsonProperty(value = "meta")
    val meta: BlockEntity?,
    @JsonProperty(value = "sent_time")
    val sentTime: Int?,
    @JsonProperty(value = "user_display_name")
    val userDisplayName: String = "unknown",
    @JsonProperty(value = "mention")
    val mention: String? = null,
    @JsonProperty(value = "message_type")
    val messageType: String,
    @JsonProperty(value = "deleted_time")
    val deleteTime: Int?,
    @JsonProperty(value = "secret_version")
    val secretVersion: Int = 1,
    @JsonProperty(value = "request_id")
    val requestId: String? = ""
) {
    companion object {
        /**
         * Every DTO field is passed explicitly, so the DTO's values override this class's
         * defaults.
         */
        fun from(dto: MessagePreviewDto): MessagePreviewEntity {
            // Meta is read as a BlockDto with the local storage mapper, then wrapped by
            // BlockEntity.from; a missing meta stays null.
            return MessagePreviewEntity(
                type = dto.type,
                text = dto.text,
                meta = if (dto.meta != null) BlockEntity.from(NeroObjectMapper.localStorageObjectMapper.treeToValue(dto.meta, BlockDto::class.java)) else null,
                sentTime = dto.sentTime,
                userDisplayName = dto.userDisplayName,
                mention = dto.mention,
                messageType = dto.messageType,
                deleteTime = dto.deleteTime,
                secretVersion = dto.secretVersion,
                requestId = dto.requestId
            )
        }
    }
}
