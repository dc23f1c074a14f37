/*
 * Maps a raw mention type string to a constant, falling back to NONE.
 */
package com.jalroro.kakaowork.domain.model.message.mention

enum class MentionType(val raw: String?) {
    NONE(null),
    ME("me"),
    ALL("all");

    companion object {
        /**
         * Compares raw by equality, so null, unknown or differently cased strings all give NONE.
         */
        fun convert(type: String?): MentionType {
            return values().find { it.raw == type } ?: NONE
        }
    }
}
