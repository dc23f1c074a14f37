/*
 * Wraps a JSON contents array as a list of BoardDto.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkboardRespJoinableBoard(
    @JsonProperty("contents")
    val contents: List<BoardDto>
)
