package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

// Kind of a post: a plain post, or a system post the server writes when a board changes; a kind
// this version does not know reads as UNKNOWN.
enum class PostType {
    @JsonProperty("plain") PLAIN,
    @JsonProperty("system_notice_pin") SYSTEM_NOTICE_PIN,
    @JsonProperty("system_notice_unpin") SYSTEM_NOTICE_UNPIN,
    @JsonProperty("system_space_join") SYSTEM_SPACE_JOIN,
    @JsonProperty("system_space_unjoin") SYSTEM_SPACE_UNJOIN,
    @JsonProperty("system_private_to_public_board") SYSTEM_PRIVATE_TO_PUBLIC_BOARD,
    @JsonProperty("system_public_to_private_board") SYSTEM_PUBLIC_TO_PRIVATE_BOARD,
    @JsonProperty("system_enterprise_board_set") SYSTEM_ENTERPRISE_BOARD_SET,
    @JsonProperty("system_enterprise_board_unset") SYSTEM_ENTERPRISE_BOARD_UNSET,
    @JsonProperty("system_board_manager_changed") SYSTEM_BOARD_MANAGER_CHANGED,
    @JsonEnumDefaultValue UNKNOWN
}
