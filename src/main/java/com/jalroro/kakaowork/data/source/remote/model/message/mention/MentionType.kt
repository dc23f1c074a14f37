/*
 * Enumerates mention kinds keyed by their raw string.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.mention

enum class MentionType(val raw: String?) {
    NONE(null),     // no mention at all
    ME("me"),
    ALL("all");     // @all

    companion object {
        /**
         * Matches on the raw value, so null yields NONE, and any unmatched string such as "team"
         * also falls back to NONE.
         */
        fun convert(type: String?): MentionType {
            for (e in values())
                if (e.raw == type)
                    return e

            return NONE
        }
    }
}
