/*
 * Lists feed event kinds, each tied to its wire string, and maps incoming strings back to kinds.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal.feed

enum class FeedType(val raw: String) {
    UNKNOWN("unknown"),

    USERS_INVITED("users_invited"),
    USERS_ENTERED("users_entered"),
    USER_LEFT("users_left"),
    USER_KICKED("users_kicked"),

    BOT_INVITED("bot_users_invited"),
    BOT_KICKED("bot_users_kicked"),
    BOT_LEFT("bot_users_left"),

    CONVO_ORG_OPENED("org_conversation_opened"),
    CONVO_NAME_CHANGED("conversation_name_changed"),
    CONVO_AVATAR_CHANGED("conversation_avatar_changed"),
    CONVO_HOST_CHANGED("conversation_host_changed"),
    CAUTION_EXTERNAL_CONVO("external_conversation_warn"),
    USER_KICKED_FROM_GRID("users_kicked_from_grid");

    companion object {
        /**
         * Matches raw ignoring case, so "USERS_LEFT" gives USER_LEFT; null or any unlisted string
         * falls back to UNKNOWN.
         */
        fun convert(type: String?) = values().firstOrNull { it.raw.equals(type, true) } ?: UNKNOWN

        /**
         * Counts both kick kinds as kicked; these extensions live in the companion, so callers
         * must bring them into scope to use them.
         */
        fun FeedType.isKicked() =
            this == FeedType.USER_KICKED || this == FeedType.USER_KICKED_FROM_GRID

        fun FeedType.isLeft() =
            this == FeedType.USER_LEFT
    }
}
