/*
 * Maps user role strings to constants, both for Jackson and through convert, with NONE as the
 * fallback for unrecognised text.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class UserRoleType(val value: String) {
    @JsonProperty("normal") NORMAL("normal"),
    @JsonProperty("admin") ADMIN("admin"),
    @JsonProperty("super_admin") SUPER_ADMIN("super_admin"),
    @JsonProperty("mobile") MOBILE("mobile"),
    @JsonEnumDefaultValue NONE("none");

    companion object {
        /**
         * Compares value exactly and case-sensitively, so null, "Admin" or any unlisted role
         * yields NONE.
         */
        fun convert(type: String?) = values().find  { it.value == type } ?: NONE
    }
}
