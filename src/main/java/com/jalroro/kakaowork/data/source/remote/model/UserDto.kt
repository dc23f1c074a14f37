/*
 * Maps one user record from the remote JSON into a Kotlin value. Each constructor parameter is
 * tied to its snake_case key through @param:JsonProperty, so Jackson fills the object by calling
 * the constructor. UserListResp carries lists of these records.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType

/**
 * Only workingType has a Kotlin default value, so the caller or the deserializer must supply every
 * other parameter. Nullable types mark the fields that may arrive as null. id, spaceId, name,
 * displayName, isBot, botId, status and roleType are declared non-null. As a data class, equals,
 * hashCode and copy cover all nineteen fields.
 */
data class UserDto(
    @param:JsonProperty("id")
    val id: Long,
    @param:JsonProperty("space_id")
    val spaceId: Long,
    @param:JsonProperty("name")
    val name: String,
    @param:JsonProperty("nickname")
    val nickname: String?,
    @param:JsonProperty("avatar_url")
    val avatarUrl: String?,
    @param:JsonProperty("display_name")
    val displayName: String,
    @param:JsonProperty("display_department")
    val displayDepartment: String?,
    @param:JsonProperty("display_position")
    val displayPosition: String?,
    @param:JsonProperty("display_responsibility")
    val displayResponsibility: String?,
    @param:JsonProperty("work_start_time")
    val workStartTime: Int?,
    @param:JsonProperty("work_end_time")
    val workEndTime: Int?,
    @param:JsonProperty("vacation_start_time")
    val vacationStartTime: Int?,
    @param:JsonProperty("vacation_end_time")
    val vacationEndTime: Int?,
    @param:JsonProperty("department_count")
    val departmentCount: Int?,
    @param:JsonProperty("is_bot")
    val isBot: Boolean,
    @param:JsonProperty("bot_id")
    val botId: Long,
    @param:JsonProperty("status")
    val status: UserStatusType,
    @param:JsonProperty("role_type")
    val roleType: UserRoleType,
    /**
     * 응답 값의 [workingType] 이 없을경우 일반 근무자로 간주
     */
    @param:JsonProperty("working_type")
    val workingType: WorkingType = WorkingType.DEFAULT
)
