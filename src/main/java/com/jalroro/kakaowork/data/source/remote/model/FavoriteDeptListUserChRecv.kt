/*
 * An RTPayload carrying the JSON `departments` list, exposed as `departmentsDto`.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FavoriteDeptListUserChRecv(
    @JsonProperty("departments")
    val departmentsDto: List<LinkedDepartmentDto>
) : RTPayload
