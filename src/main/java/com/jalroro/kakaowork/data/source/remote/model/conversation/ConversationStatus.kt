/*
 * Maps conversation status keys to enum values.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

enum class ConversationStatus(val key: String) {
    ACTIVATED("activated"),
    DEACTIVATED("deactivated"),
    FROZEN("frozen"),
    FROZEN_SECURE("frozen_secure"),
    BLOCKED ("blocked");


    companion object {
        fun convert(key: String?): ConversationStatus {
            values().forEach {
                if (it.key == key) {
                    return it
                }
            }

            // Unknown or null keys, e.g. "archived", fall back to ACTIVATED rather than failing.
            return ACTIVATED
        }
    }
}
