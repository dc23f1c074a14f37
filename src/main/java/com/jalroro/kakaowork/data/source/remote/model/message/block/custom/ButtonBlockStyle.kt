/*
 * Maps a button block's JSON style string to an enum. Each constant's raw repeats its
 * @JsonProperty name.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 버튼 블럭의 스타일 타입입니다.
 */
enum class ButtonBlockStyle(val raw: String) {
    /**
     * Jackson maps an unknown style to DEFAULT only if the reader enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    @JsonProperty("default")
    @JsonEnumDefaultValue
    DEFAULT("default"), @JsonProperty("primary")
    PRIMARY("primary"), @JsonProperty("danger")
    DANGER("danger")
}
