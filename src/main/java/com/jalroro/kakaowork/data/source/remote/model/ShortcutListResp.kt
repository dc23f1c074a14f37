/*
 * Wraps the JSON "shortcuts" array as a list of ShortcutDto.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ShortcutListResp(
    @JsonProperty("shortcuts")
    val items: List<ShortcutDto>
)
