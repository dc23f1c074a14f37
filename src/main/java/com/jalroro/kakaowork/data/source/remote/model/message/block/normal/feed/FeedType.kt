/*
 * Lists the conversation feed event kinds that Jackson reads from a JSON string. Each constant's
 * @JsonProperty name matches its raw text, so raw gives back the wire form. UNKNOWN is marked
 * @JsonEnumDefaultValue. Jackson falls back to it for unrecognized strings only when the mapper
 * enables READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE; otherwise unknown values fail to
 * deserialize.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class FeedType(val raw: String) {
    @JsonEnumDefaultValue
    UNKNOWN("unknown"),

    // incomer user(s)
    @JsonProperty("users_invited")
    USERS_INVITED("users_invited"),
    @JsonProperty("users_entered")
    USERS_ENTERED("users_entered"),

    // leaver user(s)
    @JsonProperty("users_left")
    USER_LEFT("users_left"),
    @JsonProperty("users_kicked")
    USER_KICKED("users_kicked"),

    // virtual bot user
    @JsonProperty("bot_users_invited")
    BOT_INVITED("bot_users_invited"),
    @JsonProperty("bot_users_kicked")
    BOT_KICKED("bot_users_kicked"),
    @JsonProperty("bot_users_left")
    BOT_LEFT("bot_users_left"),

    // system created conversation
    @JsonProperty("org_conversation_opened")
    CONVO_ORG_OPENED("org_conversation_opened"),

    // conversation info type
    @JsonProperty("conversation_name_changed")
    CONVO_NAME_CHANGED("conversation_name_changed"),
    @JsonProperty("conversation_avatar_changed")
    CONVO_AVATAR_CHANGED("conversation_avatar_changed"),
    @JsonProperty("conversation_host_changed")
    CONVO_HOST_CHANGED("conversation_host_changed"),

    // conversation health
    @JsonProperty("external_conversation_warn")
    CAUTION_EXTERNAL_CONVO("external_conversation_warn"),

    // extra kick
    @JsonProperty("users_kicked_from_grid")
    USER_KICKED_FROM_GRID("users_kicked_from_grid"),
    @JsonProperty("users_kicked_from_external")
    USER_KICKED_FROM_EXTERNAL("users_kicked_from_external"),

    @JsonProperty("secure_conversation_created")
    SECURE_CONVERSATION_CREATED("secure_conversation_created"),

    @JsonProperty("conversation_retention_period_changed")
    CONVERSATION_RETENTION_PERIOD_CHANGED("conversation_retention_period_changed"),

    @JsonProperty("conversation_retention_max_period_changed")
    CONVERSATION_RETENTION_MAX_PERIOD_CHANGED("conversation_retention_max_period_changed"),

    @JsonProperty("conversation_agit_group_set")
    CONVERSATION_AGIT_GROUP_SET("conversation_agit_group_set"),

    @JsonProperty("conversation_agit_group_removed")
    CONVERSATION_AGIT_GROUP_REMOVED("conversation_agit_group_removed"),

    @JsonProperty("conversation_agit_group_changed")
    CONVERSATION_AGIT_GROUP_CHANGED("conversation_agit_group_changed")
}
