/*
 * Board summary carried inside each post, mapped by Jackson from snake_case keys, with its type
 * and grid-sharing flag.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class PostBoardDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("title") val title: String,
    @JsonProperty("board_type") val boardType: BoardType,
    @JsonProperty("is_shared_by_grid") val isSharedByGrid: Boolean
)
