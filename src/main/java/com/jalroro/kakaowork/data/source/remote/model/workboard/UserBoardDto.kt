/*
 * Jackson binds a board, its member_id and an updated flag into one value.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class UserBoardDto(
    @JsonProperty("board")
    val board: BoardDto,
    @JsonProperty("member_id")
    val memberId: Long,
    @JsonProperty("updated")
    val updated: Boolean
)
