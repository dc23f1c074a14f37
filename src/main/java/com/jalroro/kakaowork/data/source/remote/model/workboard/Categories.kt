/*
 * Pairs one space category with a list of further categories read from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class Categories(
    @JsonProperty("space_category")
    val spaceCategory: Category,
    @JsonProperty("categories")
    val category: List<Category>
)
