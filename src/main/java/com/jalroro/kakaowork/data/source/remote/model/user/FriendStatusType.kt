/*
 * Maps friend status strings in JSON to enum constants, keeping each wire string in value.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class FriendStatusType(val value: String) {
    @JsonProperty("normal") NORMAL("normal"),
    @JsonProperty("none") NONE("none"),
    @JsonProperty("blocking") BLOCKING("blocking"),
    @JsonProperty("blocked") BLOCKED("blocked"),
    /**
     * Jackson falls back to this constant for unrecognized strings only when the mapper enables
     * reading unknown enum values as the default.
     */
    @JsonEnumDefaultValue UNKNOWN("unknown")
}
