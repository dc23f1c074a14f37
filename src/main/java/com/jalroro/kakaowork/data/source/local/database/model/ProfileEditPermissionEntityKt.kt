/*
 * Maps a stored permission entity to the domain ProfileEditPermission by resolving each string
 * through find on ProfileEditPermissionType's companion.
 */
@file:JvmName("ProfileEditPermissionEntityKt")

package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermission
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType

fun ProfileEditPermissionEntity.toProfilePermission(): ProfileEditPermission = with(ProfileEditPermissionType) {
    // Arguments are positional, so their order must follow ProfileEditPermission's constructor;
    // workEndTime, vacationEndTime and birthdayDay are not read here.
    ProfileEditPermission(
        find(name),
        find(nickname),
        find(avatar),
        find(workStartTime),
        find(vacationStartTime),
        find(tels),
        find(mobiles),
        find(emails),
        find(displayDepartment),
        find(displayPosition),
        find(displayResponsibility),
        find(location),
        find(birthdayMonth),
        find(introduction),
        find(ipts),
    )
}
