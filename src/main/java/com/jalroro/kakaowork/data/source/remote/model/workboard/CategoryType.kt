package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

// Kind of a board category: the space's own category, or any other.
enum class CategoryType {
    @JsonProperty("space") SPACE,
    @JsonEnumDefaultValue UNKNOWN
}
