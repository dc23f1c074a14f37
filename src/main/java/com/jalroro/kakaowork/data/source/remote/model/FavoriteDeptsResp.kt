package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Maps the JSON key "departments" onto depts, since the names differ.
 */
data class FavoriteDeptsResp(
    @JsonProperty("departments")
    val depts: List<LinkedDepartmentDto>
)
