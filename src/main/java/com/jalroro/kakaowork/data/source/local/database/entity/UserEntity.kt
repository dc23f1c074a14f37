/*
 * Holds a user record for local storage and builds it from the remote user model by copying each
 * field under the same name. The two classes must keep matching field names and types.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.UserDto
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType

/**
 * Optional profile details, schedule times and status are nullable. Identity, bot flags, role and
 * working type are required, so every stored user carries them.
 */
data class UserEntity(
    val id: Long,
    val spaceId: Long,
    val name: String,
    val nickname: String?,
    val avatarUrl: String?,
    val displayName: String,
    val displayDepartment: String?,
    val displayPosition: String?,
    val displayResponsibility: String?,
    val workStartTime: Int?,
    val workEndTime: Int?,
    val vacationStartTime: Int?,
    val vacationEndTime: Int?,
    val departmentCount: Int?,
    val isBot: Boolean,
    val botId: Long,
    val status: UserStatusType?,
    val roleType: UserRoleType,
    val workingType: WorkingType
) {
    companion object {
        /**
         * Name of the table these rows belong to, kept as one constant beside the type.
         */
        const val TABLE_NAME = "users"

        /**
         * Only code in the same module can call this. A new required UserEntity field must be
         * mapped here, or this call stops compiling.
         */
        internal fun from(dto: UserDto) = UserEntity(
            id = dto.id,
            spaceId = dto.spaceId,
            name = dto.name,
            nickname = dto.nickname,
            avatarUrl = dto.avatarUrl,
            displayName = dto.displayName,
            displayDepartment = dto.displayDepartment,
            displayPosition = dto.displayPosition,
            displayResponsibility = dto.displayResponsibility,
            workStartTime = dto.workStartTime,
            workEndTime = dto.workEndTime,
            vacationStartTime = dto.vacationStartTime,
            vacationEndTime = dto.vacationEndTime,
            departmentCount = dto.departmentCount,
            isBot = dto.isBot,
            botId = dto.botId,
            status = dto.status,
            roleType = dto.roleType,
            workingType = dto.workingType
        )
    }
}
