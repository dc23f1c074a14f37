/*
 * Enum of the fields a highlight can target; each @JsonProperty sets the JSON name, and hint
 * repeats that string for use in code.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class HighlightHint(val hint: String) {
    /**
     * Unrecognized JSON values map here only when the mapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    @JsonEnumDefaultValue
    UNKNOWN("unknown"),

    @JsonProperty("name")
    NAME("name"),

    @JsonProperty("display_name")
    DISPLAY_NAME("display_name"),

    @JsonProperty("text")
    TEXT("text"),

    @JsonProperty("subtitle")
    SUBTITLE("subtitle"),

    @JsonProperty("title")
    TITLE("title"),

    @JsonProperty("description")
    DESCRIPTION("description");
}
