/*
 * Holds one ProfileEditPermissionType for each of fifteen profile fields and is Serializable, so
 * an instance can go wherever java.io.Serializable is required; the companion's EMPTY gives a
 * ready instance with every field set to ANY.
 */
package com.jalroro.kakaowork.domain.model.profile

import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType.ANY
import java.io.Serializable

/**
 * Every field is required except ipts, which defaults to SYSTEM when a caller leaves it out.
 */
data class ProfileEditPermission(
    val name: ProfileEditPermissionType,
    val nickname: ProfileEditPermissionType,
    val avatar: ProfileEditPermissionType,
    val workTime: ProfileEditPermissionType,
    val vacation: ProfileEditPermissionType,
    val tels: ProfileEditPermissionType,
    val mobiles: ProfileEditPermissionType,
    val emails: ProfileEditPermissionType,
    val department: ProfileEditPermissionType,
    val position: ProfileEditPermissionType,
    val responsibility: ProfileEditPermissionType,
    val location: ProfileEditPermissionType,
    val birthday: ProfileEditPermissionType,
    val introduction: ProfileEditPermissionType,
    val ipts: ProfileEditPermissionType = ProfileEditPermissionType.SYSTEM
) : Serializable {
    companion object {
        /**
         * Passes ANY explicitly for all fifteen fields, so ipts is ANY here rather than its SYSTEM
         * default.
         */
        val EMPTY = ProfileEditPermission(
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY,
            ANY
        )
    }
}
