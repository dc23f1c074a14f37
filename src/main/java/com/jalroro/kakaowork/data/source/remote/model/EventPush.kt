/*
 * Maps a pushed event whose `custom_data` payload Jackson deserializes by type: the sibling
 * `event_name` property selects the CustomData subtype, and names not listed fall back to
 * CustomData.Unknown. The parsed value lands in the private `_customData`. The public `customData`
 * is derived from `eventName` once, at construction, and replaces the parsed value for the two
 * account token events.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

data class EventPush(
    @JsonProperty("service") val service: String,
    @JsonProperty("sent_time") val sentTime: Long,
    @JsonProperty("event_name") val eventName: String,
    @JsonProperty("event_group_id") val eventGroupId: String? = null,
    @JsonProperty("send_user_avatar_url") val sendUserAvatarUrl: String?,
    @JsonProperty("send_user_id") val sendUserId: Long?,
    @JsonProperty("send_user_space_id") val sendUserSpaceId: Long?,
    @JsonProperty("send_user_display_name") val sendUserDisplayName: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("preview") val preview: String?,
    @JsonProperty("link") val link: String?,
    @JsonProperty("custom_data")
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
        defaultImpl = CustomData.Unknown::class,
        property = "event_name"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(name = "calendar_changed", value = CustomData.Info.CalendarChanged::class),
        JsonSubTypes.Type(name = "request_encrypted_space_master_secret", value = CustomData.Info.ReceiveCertifyRequest::class),
        JsonSubTypes.Type(name = "message_read", value = CustomData.Info.MessageRead::class),
        JsonSubTypes.Type(name = "account_kakao_token_deleted", value = CustomData.Info.AccountKakaoTokenDeleted::class),
        JsonSubTypes.Type(name = "account_kakao_token_changed", value = CustomData.Info.AccountKakaoTokenChanged::class),
        JsonSubTypes.Type(name = "tasks_changed", value = CustomData.Alert.TasksChanged::class),
    )
    private val _customData: CustomData? = CustomData.Unknown
) {
    // Evaluated in the constructor, so `copy()` recomputes it from the new `eventName`. For
    // `account_kakao_token_deleted` or `account_kakao_token_changed`, the result is the fixed
    // singleton whatever `_customData` holds; for `tasks_changed`, the parsed TasksChanged (or
    // null) passes through unchanged.
    val customData: CustomData? = when (eventName) {
        "account_kakao_token_deleted" -> {
            CustomData.Info.AccountKakaoTokenDeleted
        }

        "account_kakao_token_changed" -> {
            CustomData.Info.AccountKakaoTokenChanged
        }

        else -> _customData
    }
}
