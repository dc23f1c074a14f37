/*
 * Maps raw message type strings to enum constants.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

enum class MessageType(val raw: String) {
    NORMAL("normal"),
    FEED("feed"),
    CUSTOM("custom"),
    NOTICE("notice"),
    REPLY("reply"), ;

    companion object {
        /**
         * Null or unrecognized strings, such as "poll", fall back to NORMAL.
         */
        fun convert(type: String?): MessageType = values().find { it.raw == type } ?: NORMAL
    }
}
