/*
 * Maps raw button style strings to one of three styles.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

enum class ButtonBlockStyle(val raw: String) {
    DEFAULT("default"),
    PRIMARY("primary"),
    DANGER("danger");

    companion object {
        /**
         * Matches ignoring case; null or an unlisted value such as "warning" gives DEFAULT.
         */
        fun convert(type: String?): ButtonBlockStyle {
            return values().firstOrNull {
                it.raw.equals(type, true)
            } ?: DEFAULT
        }
    }
}
