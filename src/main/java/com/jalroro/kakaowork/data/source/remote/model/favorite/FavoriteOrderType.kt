/*
 * Names the orderings a favorites list can use, each tied to a Jackson wire name.
 */
package com.jalroro.kakaowork.data.source.remote.model.favorite

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class FavoriteOrderType(
        val orderName: String
) {
    @JsonProperty(value = "name")
    NAME("name"),
    @JsonProperty(value = "department")
    DEPARTMENT("department"),
    /**
     * Jackson maps unknown strings here only when READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is
     * enabled.
     */
    @JsonEnumDefaultValue
    @JsonProperty(value = "sort_weight")
    USER_CUSTOM("sort_weight");
}
