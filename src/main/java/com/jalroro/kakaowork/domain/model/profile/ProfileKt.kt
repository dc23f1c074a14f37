/*
 * Turns a Profile into a User by copying nineteen of its properties; JvmName fixes the Java-facing
 * class name to ProfileKt.
 */
@file:JvmName("ProfileKt")

package com.jalroro.kakaowork.domain.model.profile

import com.jalroro.kakaowork.domain.model.user.User

/**
 * The arguments are positional, so their order must match the order of User's constructor
 * parameters.
 */
fun Profile.toUser(): User = User(
    id,
    spaceId,
    name,
    nickname,
    avatarUrl,
    displayName,
    displayDepartment,
    displayPosition,
    displayResponsibility,
    workStartTime,
    workEndTime,
    vacationStartTime,
    vacationEndTime,
    departmentCount,
    isBot,
    status,
    description,
    userRoleType,
    personalInfoAgreed
)
