/*
 * Lists where a user works; DEFAULT also carries the value "office", so code that reads value
 * treats it like OFFICE.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class WorkingType(val value: String) {
    @JsonProperty("office") OFFICE("office"),
    @JsonProperty("remote") REMOTE("remote"),
    @JsonEnumDefaultValue DEFAULT("office")
}
