/*
 * Wraps the single department object found under the "department" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeptResp(
    @JsonProperty("department")
    val department: DepartmentDto
)
