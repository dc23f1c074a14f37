/*
 * Holds the same fields as UserBoardDto plus a Category, with each JSON key mapped through
 * JsonProperty.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class UserCategorizedBoardDto(
    @JsonProperty("board")
    val board: BoardDto,
    @JsonProperty("member_id")
    val memberId: Long,
    @JsonProperty("updated")
    val updated: Boolean,
    @JsonProperty("category")
    val category: Category
)
