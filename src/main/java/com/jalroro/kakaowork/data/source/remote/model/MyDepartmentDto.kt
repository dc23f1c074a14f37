/*
 * Carries one of the user's departments, decoded by Jackson from snake_case JSON keys; the leader
 * flag, main flag and responsibility name are nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MyDepartmentDto(
    @JsonProperty("department_id") val id: Long,
    @JsonProperty("is_leader") val isLeader: Boolean?,
    @JsonProperty("is_main") val isMain: Boolean?,
    @JsonProperty("name") val name: String,
    @JsonProperty("responsibility_name") val responsibilityName: String?
)
