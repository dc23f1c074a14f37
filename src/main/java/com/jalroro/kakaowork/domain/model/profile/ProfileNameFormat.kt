/*
 * Maps name-format type strings to enum constants.
 */
package com.jalroro.kakaowork.domain.model.profile

enum class ProfileNameFormat(val type: String) {
    NAME("name_only"),
    NAME_WITH_NICKNAME("name_nickname"),
    NICKNAME_WITH_NAME("nickname_name");

    companion object {
        /**
         * Compares type exactly and case-sensitively, so an unknown or differently cased value
         * such as "NAME_ONLY" falls back to NICKNAME_WITH_NAME.
         */
        fun find(value: String): ProfileNameFormat =
            values().firstOrNull { it.type == value } ?: NICKNAME_WITH_NAME
    }
}
