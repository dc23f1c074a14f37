/*
 * Maps one profile JSON object onto a single Kotlin type, pairing profile-only fields with the
 * fields of a user record. Jackson fills each constructor parameter from the JSON key named in its
 * @JsonProperty. The class body then assembles a UserDto from the user fields. That lets callers
 * that only need the user part take it from the profile without mapping it a second time.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.UserDto
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType

/**
 * Profile parameters come first and all have defaults (empty lists, null or 0). The user
 * parameters id, spaceId, name, displayName, isBot, botId, status, roleType and workingType have
 * none, so a caller must supply each of them.
 */
data class ProfileDto(
    @JsonProperty("emails") val emails: List<String> = emptyList(),
    @JsonProperty("tels") val tels: List<String> = emptyList(),
    @JsonProperty("mobiles") val mobiles: List<String> = emptyList(),
    @JsonProperty("location") val location: String? = null,
    @JsonProperty("birthday_month") val birthdayMonth: Int = 0,
    @JsonProperty("birthday_day") val birthdayDay: Int = 0,
    @JsonProperty("introduction") val introduction: String? = null,
    @JsonProperty("departments") val myDepartment: List<MyDepartmentDto>? = null,
    @JsonProperty("ipts") val ipts: List<String> = emptyList(),
    @JsonProperty("kakaowork_emails") val kakaoworkEmails: List<String> = emptyList(),

    // user
    @JsonProperty("id") val id: Long,
    @JsonProperty("space_id") val spaceId: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("nickname") val nickname: String? = null,
    @JsonProperty("avatar_url") val avatarUrl: String? = null,
    @JsonProperty("display_name") val displayName: String,
    @JsonProperty("display_department") val displayDepartment: String? = null,
    @JsonProperty("display_position") val displayPosition: String? = null,
    @JsonProperty("display_responsibility") val displayResponsibility: String? = null,
    @JsonProperty("work_start_time") val workStartTime: Int? = null,
    @JsonProperty("work_end_time") val workEndTime: Int? = null,
    @JsonProperty("vacation_start_time") val vacationStartTime: Int? = null,
    @JsonProperty("vacation_end_time") val vacationEndTime: Int? = null,
    @JsonProperty("department_count") val departmentCount: Int? = 0,
    @JsonProperty("is_bot") val isBot: Boolean,
    @JsonProperty("bot_id") val botId: Long,
    @JsonProperty("status") val status: UserStatusType,
    @JsonProperty("role_type") val roleType: UserRoleType,
    @JsonProperty("working_type") val workingType: WorkingType

) {
    // Built once, in the constructor, from the user parameters, so copy() also rebuilds it from
    // the copied values. @JsonIgnore keeps it out of Jackson output, so it is not written as an
    // extra nested object. As a body property, it is not part of the data class's equals, hashCode
    // or toString.
    @JsonIgnore val user = UserDto(
        id = id,
        spaceId = spaceId,
        name = name,
        nickname = nickname,
        avatarUrl = avatarUrl,
        displayName = displayName,
        displayDepartment = displayDepartment,
        displayPosition = displayPosition,
        displayResponsibility = displayResponsibility,
        workStartTime = workStartTime,
        workEndTime = workEndTime,
        vacationStartTime = vacationStartTime,
        vacationEndTime = vacationEndTime,
        departmentCount = departmentCount,
        isBot = isBot,
        botId = botId,
        status = status,
        roleType = roleType,
        workingType = workingType)
}
