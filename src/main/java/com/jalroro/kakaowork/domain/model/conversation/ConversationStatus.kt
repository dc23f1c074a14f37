/*
 * Maps stored conversation status strings to enum values.
 */
package com.jalroro.kakaowork.domain.model.conversation

/**
 *
 * Database (conversation)
 * - 채팅방 상태
 *
 */
enum class ConversationStatus(val key: String) {

    ACTIVATED("activated"),
    DEACTIVATED("deactivated"),
    FROZEN("frozen");

    companion object {
        /**
         * Matching ignores case, so "Frozen" gives FROZEN; a null or unknown key gives ACTIVATED.
         */
        fun convert(key: String?) = values().firstOrNull { it.key.equals(key, true) }
            ?: ACTIVATED
    }

}
