/*
 * Holds one true-or-false flag per profile field. Each flag is read from and written to JSON under
 * the snake_case key in its annotation, and the class can pass through Java serialization.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Every flag defaults to false, so a constructor call that omits a flag sets that field to false;
 * equals and copy cover all eighteen flags.
 */
data class ProfileVisibilityDto(
    @JsonProperty("avatar_url") val avatarUrl: Boolean = false,
    @JsonProperty("birthday_day") val birthdayDay: Boolean = false,
    @JsonProperty("birthday_month") val birthdayMonth: Boolean = false,
    @JsonProperty("display_department") val displayDepartment: Boolean = false,
    @JsonProperty("display_position") val displayPosition: Boolean = false,
    @JsonProperty("display_responsibility") val displayResponsibility: Boolean = false,
    @JsonProperty("emails") val emails: Boolean = false,
    @JsonProperty("introduction") val introduction: Boolean = false,
    @JsonProperty("location") val location: Boolean = false,
    @JsonProperty("mobiles") val mobiles: Boolean = false,
    @JsonProperty("name") val name: Boolean = false,
    @JsonProperty("nickname") val nickname: Boolean = false,
    @JsonProperty("tels") val tels: Boolean = false,
    @JsonProperty("vacation_end_time") val vacationEndTime: Boolean = false,
    @JsonProperty("vacation_start_time") val vacationStartTime: Boolean = false,
    @JsonProperty("work_end_time") val workEndTime: Boolean = false,
    @JsonProperty("work_start_time") val workStartTime: Boolean = false,
    @JsonProperty("ipts") val ipts: Boolean = false
): Serializable
