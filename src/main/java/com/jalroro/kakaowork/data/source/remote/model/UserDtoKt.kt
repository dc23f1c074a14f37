/*
 * Converts between the domain User and the wire UserDto in both directions by copying each field
 * one-to-one by name. Only the status and role change form: they go out as name strings and come
 * back through parsing.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserRoleType
import com.jalroro.kakaowork.domain.model.user.UserStatusType

/**
 * A null status stays null in the DTO, but userRoleType is read without a null check. Every other
 * field is copied unchanged, so any field added to both types has to be added here and in toUser.
 * Otherwise it is dropped in one direction of the mapping.
 */
fun User.toDto() = UserDto(
    id = this.id,
    spaceId = this.spaceId,
    name = this.name,
    nickname = this.nickname,
    avatarUrl = this.avatarUrl,
    displayName = this.displayName,
    displayDepartment = this.displayDepartment,
    displayPosition = this.displayPosition,
    displayResponsibility = this.displayResponsibility,
    workStartTime = this.workStartTime,
    workEndTime = this.workEndTime,
    vacationStartTime = this.vacationStartTime,
    vacationEndTime = this.vacationEndTime,
    departmentCount = this.departmentCount,
    isBot = this.isBot,
    status = this.status?.name,
    userRoleType = this.userRoleType.name,
    personalInfoAgreed = this.personalInfoAgreed
)

/**
 * avatarUrl maps back to avatarUrl. The status and role strings are parsed by each type's convert.
 */
fun UserDto.toUser(): User = User(
    id = this.id,
    spaceId = this.spaceId,
    name = this.name,
    nickname = this.nickname,
    avatarUrl = this.avatarUrl,
    displayName = this.displayName,
    displayDepartment = this.displayDepartment,
    displayPosition = this.displayPosition,
    displayResponsibility = this.displayResponsibility,
    workStartTime = this.workStartTime,
    workEndTime = this.workEndTime,
    vacationStartTime = this.vacationStartTime,
    vacationEndTime = this.vacationEndTime,
    departmentCount = this.departmentCount,
    isBot = this.isBot,
    status = UserStatusType.convert(this.status),
    userRoleType = UserRoleType.convert(this.userRoleType),
    personalInfoAgreed = this.personalInfoAgreed
)
