/*
 * Describes, for each profile field, a ProfileEditPermissionType that Jackson reads from JSON, and
 * implements Serializable. Most fields accept either a snake_case key or a shorter alias, so
 * "avatar" and "avatar_url" both fill avatar.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import java.io.Serializable

/**
 * Range fields pair a start and an end, and each end parameter defaults to its start. For example,
 * a caller that passes only workStartTime also gets that value for workEndTime, and the same holds
 * for vacation and birthday. Only ipts has a fixed default, ANY. Every other parameter has no
 * default and must be supplied.
 */
data class ProfileEditPermissionDto(
    @JsonProperty("name") val name: ProfileEditPermissionType,
    @JsonProperty("nickname") val nickname: ProfileEditPermissionType,
    @JsonAlias("avatar")
    @JsonProperty("avatar_url") val avatar: ProfileEditPermissionType,
    @JsonAlias("workTime")
    @JsonProperty("work_start_time") val workStartTime: ProfileEditPermissionType,
    @JsonProperty("work_end_time") val workEndTime: ProfileEditPermissionType = workStartTime,
    @JsonAlias("vacation")
    @JsonProperty("vacation_start_time") val vacationStartTime: ProfileEditPermissionType,
    @JsonProperty("vacation_end_time") val vacationEndTime: ProfileEditPermissionType = vacationStartTime,
    @JsonProperty("tels") val tels: ProfileEditPermissionType,
    @JsonProperty("mobiles") val mobiles: ProfileEditPermissionType,
    @JsonProperty("emails") val emails: ProfileEditPermissionType,
    @JsonAlias("department")
    @JsonProperty("display_department") val displayDepartment: ProfileEditPermissionType,
    @JsonAlias("position")
    @JsonProperty("display_position") val displayPosition: ProfileEditPermissionType,
    @JsonAlias("responsibility")
    @JsonProperty("display_responsibility") val displayResponsibility: ProfileEditPermissionType,
    @JsonProperty("location") val location: ProfileEditPermissionType,
    @JsonAlias("birthday")
    @JsonProperty("birthday_month") val birthdayMonth: ProfileEditPermissionType,
    @JsonProperty("birthday_day") val birthdayDay: ProfileEditPermissionType = birthdayMonth,
    @JsonProperty("introduction") val introduction: ProfileEditPermissionType,
    @JsonProperty("ipts") val ipts: ProfileEditPermissionType = ProfileEditPermissionType.ANY
) : Serializable
