/*
 * Converts space-related remote DTOs into domain models and database entities. SpaceDto.toSpace
 * drives the domain path, handing the nested color set to toColorSet, the visibility map to
 * toProfileVisibility and the permissions to toProfilePermission, while the Entity mappers feed
 * the local database. JvmName fixes the Java-visible class name to SpaceDtoKt.
 */
@file:JvmName("SpaceDtoKt")

package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.data.source.local.database.model.ColorSetEntity
import com.jalroro.kakaowork.data.source.local.database.model.ProfileEditPermissionEntity
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermission
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.domain.model.profile.ProfileVisibility
import com.jalroro.kakaowork.domain.model.space.ColorSet
import com.jalroro.kakaowork.domain.model.space.Space

/**
 * Copies the five values positionally, so ColorSet's parameter order must match a, b, c, d, font.
 */
fun ColorSetDto.toColorSet(): ColorSet =
    ColorSet(a, b, c, d, font)

/**
 * Same positional copy as toColorSet, but into the database ColorSetEntity.
 */
fun ColorSetDto.toColorSetEntity(): ColorSetEntity =
    ColorSetEntity(a, b, c, d, font)

/**
 * Copies each permission field by name, values unchanged, into the entity; unlike
 * toProfilePermission, no type lookup is done.
 */
fun ProfileEditPermissionDto.toProfileEditPermissionEntity(): ProfileEditPermissionEntity =
    ProfileEditPermissionEntity(
        name = name,
        nickname = nickname,
        avatar = avatar,
        workStartTime = workStartTime,
        workEndTime = workEndTime,
        vacationStartTime = vacationStartTime,
        vacationEndTime = vacationEndTime,
        tels = tels,
        mobiles = mobiles,
        emails = emails,
        displayDepartment = displayDepartment,
        displayPosition = displayPosition,
        displayResponsibility = displayResponsibility,
        location = location,
        birthdayMonth = birthdayMonth,
        birthdayDay = birthdayDay,
        introduction = introduction,
        ipts = ipts
    )

/**
 * Resolves each raw permission value to a ProfileEditPermissionType through find, field by field
 * with named arguments.
 */
fun ProfileEditPermissionDto.toProfilePermission(): ProfileEditPermission =
    ProfileEditPermission(
        name = ProfileEditPermissionType.find(name),
        nickname = ProfileEditPermissionType.find(nickname),
        avatar = ProfileEditPermissionType.find(avatar),
        workStartTime = ProfileEditPermissionType.find(workStartTime),
        vacationStartTime = ProfileEditPermissionType.find(vacationStartTime),
        tels = ProfileEditPermissionType.find(tels),
        mobiles = ProfileEditPermissionType.find(mobiles),
        emails = ProfileEditPermissionType.find(emails),
        displayDepartment = ProfileEditPermissionType.find(displayDepartment),
        displayPosition = ProfileEditPermissionType.find(displayPosition),
        displayResponsibility = ProfileEditPermissionType.find(displayResponsibility),
        location = ProfileEditPermissionType.find(location),
        birthdayMonth = ProfileEditPermissionType.find(birthdayMonth),
        introduction = ProfileEditPermissionType.find(introduction),
        ipts = ProfileEditPermissionType.find(ipts)
    )

/**
 * Reads snake_case keys and treats a missing key as false: for mapOf("tels" to true) only tels is
 * true and the other nine flags are false, and an empty map yields all false.
 */
fun toProfileVisibility(map: Map<String, Boolean>): ProfileVisibility =
    ProfileVisibility(
        tels = map["tels"] ?: false,
        mobiles = map["mobiles"] ?: false,
        emails = map["emails"] ?: false,
        displayDepartment = map["display_department"] ?: false,
        displayPosition = map["display_position"] ?: false,
        displayResponsibility = map["display_responsibility"] ?: false,
        location = map["location"] ?: false,
        birthdayMonth = map["birthday_month"] ?: false,
        introduction = map["introduction"] ?: false,
        ipts = map["ipts"] ?: false
    )

/**
 * Builds the domain Space, renaming enableDepartmentChart to showDepartments and converting nested
 * values with the helpers above.
 */
fun SpaceDto.toSpace(): Space =
    Space(
        id = id,
        name = name,
        spaceKey = spaceKey,
        logoUrl = logoUrl,
        colorSet = colorSet.toColorSet(),
        showDepartments = enableDepartmentChart,
        profileVisibility = toProfileVisibility(profileVisibilityMap),
        profileEditPermission = profileEditPermission.toProfilePermission()
    )
