/*
 * Maps verification kinds to their wire strings, both for Jackson JSON binding and for lookup
 * through convert.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class VerificationType(val value: String) {
    /**
     * Jackson reads unknown JSON values as EMAIL only when the mapper enables unknown-enum default
     * values.
     */
    @JsonEnumDefaultValue @JsonProperty("email") EMAIL("email"),
    @JsonProperty("url") URL("url"),
    @JsonProperty("key") KEY("key");

    companion object {
        fun convert(type: String): VerificationType {
            for (item in VerificationType.values()) {
                if (item.value == type) {
                    return item
                }
            }
            // Unlike Jackson's fallback, an unknown string such as "sms" throws here.
            throw IllegalArgumentException("not support type $type")
        }
    }
}
