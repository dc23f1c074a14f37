package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

// Kind of a workboard notification; a kind this version does not know reads as UNKNOWN.
enum class NotificationType {
    @JsonProperty("board_expel") BOARD_EXPEL,
    @JsonProperty("board_invitation_expire") BOARD_INVITATION_EXPIRE,
    @JsonProperty("board_invitation_reject") BOARD_INVITATION_REJECT,
    @JsonProperty("board_manager_change") BOARD_MANAGER_CHANGE,
    @JsonProperty("enterprise_board_join") ENTERPRISE_BOARD_JOIN,
    @JsonProperty("grid_unjoin_manager") GRID_UNJOIN_MANAGER,
    @JsonProperty("grid_unjoin_member") GRID_UNJOIN_MEMBER,
    @JsonProperty("mention_board") MENTION_BOARD,
    @JsonProperty("mention_all") MENTION_ALL,
    @JsonProperty("mention_user") MENTION_USER,
    @JsonProperty("post_child") POST_CHILD,
    @JsonProperty("reaction") REACTION,
    @JsonProperty("admin_board_delete") ADMIN_BOARD_DELETE,
    @JsonEnumDefaultValue UNKNOWN;

    companion object {
        // Kinds whose title and text name no sender: they show the default profile image.
        val DEFAULT_PROFILE = setOf(
            BOARD_EXPEL, ENTERPRISE_BOARD_JOIN, GRID_UNJOIN_MANAGER, GRID_UNJOIN_MEMBER, ADMIN_BOARD_DELETE
        )
    }
}
