/*
 * Maps a raw type string to an enum constant, comparing without regard to case.
 */
package com.jalroro.kakaowork.domain.model.message

enum class MessageType(val raw: String) {
    NORMAL("normal"),
    FEED("feed"),
    CUSTOM("custom"),
    NOTICE("notice"),
    REPLY("reply");

    companion object {
        fun convert(type: String?): MessageType {
            values().forEach {
                if (it.raw.equals(type, true)) {
                    return it
                }
            }

            // Null or unrecognized strings fall back to NORMAL.
            return NORMAL
        }
    }
}
