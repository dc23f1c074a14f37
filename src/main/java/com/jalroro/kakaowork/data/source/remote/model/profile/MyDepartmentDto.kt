/*
 * Jackson-mapped department entry with leader and main flags, plus a helper that builds a display
 * label.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class MyDepartmentDto(
    @JsonProperty("department_id") val id: Long,
    @JsonProperty("is_leader") val isLeader: Boolean = false,
    @JsonProperty("is_main") val isMain: Boolean = false,
    @JsonProperty("name") val name: String,
    @JsonProperty("responsibility_name") val responsibilityName: String? = ""
) {
    fun getDisplayName(): String {
        // Null or empty responsibility gives an empty suffix, so "Dev" with "Lead" yields "Dev
        // (Lead)", while "Dev" alone yields "Dev " with a trailing space.
        val responsibility = responsibilityName?.takeIf { it.length > 0 }?.let { "($it)" } ?: ""
        return "$name $responsibility"
    }
}
