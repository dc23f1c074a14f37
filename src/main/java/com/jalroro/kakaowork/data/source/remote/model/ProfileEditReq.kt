package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 프로필을 수정하는 request
 */
data class ProfileEditReq (
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("nickname") val nickname: String? = null,
    @JsonProperty("display_department") val department: String? = null,
    @JsonProperty("display_position") val position: String? = null,
    @JsonProperty("display_responsibility") val responsibility: String? = null,
    @JsonProperty("tels") val tels: List<String>? = null,
    @JsonProperty("mobiles") val mobiles: List<String>? = null,
    @JsonProperty("emails") val emails: List<String>? = null,
    @JsonProperty("location") val location: String? = null,
    @JsonProperty("birthday_month") val birthdayMonth: Int? = null,
    @JsonProperty("birthday_day") val birthdayDay: Int? = null,
    @JsonProperty("introduction") val introduction: String? = null,
    @JsonProperty("fields_to_reset") val resetField: List<String>? = null,
)
