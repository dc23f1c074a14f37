/*
 * Maps user status strings to constants, both for Jackson and through convert, with UNKNOWN as the
 * fallback.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class UserStatusType(val value: String) {
    @JsonProperty("activated") ACTIVATED("activated"),
    @JsonProperty("inoperative") INOPERATIVE("inoperative"),
    @JsonProperty("inactivated") INACTIVATED("inactivated"),
    @JsonProperty("deactivated") DEACTIVATED("deactivated"),
    @JsonEnumDefaultValue UNKNOWN("unknown");

    companion object {
        /**
         * Matches the constant name rather than value and ignores case, so "Activated" gives
         * ACTIVATED, while null or "paused" gives UNKNOWN.
         */
        fun convert(type: String?) = values().find  { it.name.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
