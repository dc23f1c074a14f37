/*
 * Holds a user profile read from JSON under Jackson property names and turns it into two other
 * shapes. getUser projects the account-level fields into a remote UserDto, while toProfile builds
 * the domain Profile, which adds contact, birthday, introduction and department data. Both read
 * the same status and role strings but send them to different converters: getUser to the fully
 * written remote-model user types, toProfile to the imported domain types.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.user.UserRoleType
import com.jalroro.kakaowork.domain.model.user.UserStatusType

/**
 * The contact lists and ipts default to empty lists, whereas departments defaults to null, so a
 * missing department list stays distinct from an empty one. id, spaceId, name, isBot and
 * personalInfoAgreed have no default and must always be supplied. departmentCount defaults to 0
 * but is nullable, so an explicit null is kept.
 */
data class ProfileDto (
        @JsonProperty("emails") val emails: List<String> = listOf(),
        @JsonProperty("tels") val tels: List<String> = listOf(),
        @JsonProperty("mobiles") val mobiles: List<String> = listOf(),
        @JsonProperty("location") val location: String? = null,
        @JsonProperty("birthday_month") val birthdayMonth: Int? = null,
        @JsonProperty("birthday_day") val birthdayDay: Int? = null,
        @JsonProperty("introduction") val introduction: String? = null,
        @JsonProperty("departments") val myDepartment: List<MyDepartmentDto>? = null,
        @JsonProperty("ipts") val ipts: List<String> = listOf(),

        @JsonProperty("id") val id: Long,
        @JsonProperty("space_id") val spaceId: Long,
        @JsonProperty("name") val name: String,
        @JsonProperty("nickname") val nickname: String? = null,
        @JsonProperty("avatar_url") val avatarUrl: String? = null,
        @JsonProperty("display_name") val displayName: String? = null, // 표시 이름
        @JsonProperty("display_department") val displayDepartment: String? = null, // 표시 부서
        @JsonProperty("display_position") val displayPosition: String? = null,
        @JsonProperty("display_responsibility") val displayResponsibility: String? = null,
        @JsonProperty("work_start_time") val workStartTime: Int? = null,
        @JsonProperty("work_end_time") val workEndTime: Int? = null,
        @JsonProperty("vacation_start_time") val vacationStartTime: Int? = null,
        @JsonProperty("vacation_end_time") val vacationEndTime: Int? = null,
        @JsonProperty("department_count") val departmentCount: Int? = 0,
        @JsonProperty("is_bot") val isBot: Boolean,
        @JsonProperty("status") val status: String? = null,
        @JsonProperty("role_type") val userRoleType: String? = null,
        @JsonProperty("personal_info_sharing_agreed") val personalInfoAgreed: Boolean
)

fun ProfileDto.getUser(): UserDto {
        // Arguments are positional, so their order must match UserDto's constructor exactly. A
        // missing displayName falls back to name: name "Kim" with no display_name gives display
        // name "Kim". personalInfoAgreed and the profile-only fields are dropped.
        return UserDto(
                id, spaceId, name, nickname, avatarUrl, displayName ?: name,
                displayDepartment, displayPosition, displayResponsibility, workStartTime,
                workEndTime, vacationStartTime, vacationEndTime, departmentCount, isBot,
                // A profile carries no bot id.
                0L, com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType.convert(status),
                com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType.convert(userRoleType)
        )
}

fun ProfileDto.toProfile(): Profile {
        // A missing birthday month or day becomes 0, so a profile with only birthday_month 5
        // yields month 5 and day 0. Unlike getUser, displayName is passed as is, with no fallback
        // to name. Each department goes through toDepartment, and the list stays null if
        // departments was absent.
        return Profile(
                emails = emails,
                tels = tels,
                mobiles = mobiles,
                location = location,
                birthdayMonth = birthdayMonth ?: 0,
                birthdayDay = birthdayDay ?: 0,
                introduction = introduction,
                myDepartment = myDepartment?.map { departmentDto -> departmentDto.toDepartment() },
                ipts = ipts,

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
                status = UserStatusType.convert(status),
                userRoleType = UserRoleType.convert(userRoleType),
                personalInfoAgreed = personalInfoAgreed
        )
}
