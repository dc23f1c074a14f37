/*
 * Reads a category and its boards from JSON. The private id, name and type are exposed as
 * category, a field Jackson ignores that is built from them by default.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class CategoryWithUserBoardsDto(
    @JsonProperty("id")
    private val id: Long,
    @JsonProperty("name")
    private val name: String,
    @JsonProperty("type")
    private val type: CategoryType,
    @JsonProperty("boards")
    val boards: List<UserBoardDto>,
    @field:JsonIgnore
    val category: Category = Category(id, name, type)
)
