/*
 * Describes how a user is identified: verification type and value, space, authorization URL, role
 * and an optional iamKey, each field mapped to a Room column.
 */
package com.jalroro.kakaowork.domain.model.account

import androidx.room.ColumnInfo

import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.UserRoleType

data class Identification(
    @ColumnInfo(name = "type")
    val type: VerificationType,

    @ColumnInfo(name = "value")
    val value: String,

    @ColumnInfo(name = "space")
    val space: Space,

    @ColumnInfo(name = "authorizeUrl")
    val authorizeUrl: String,

    //user role type
    @ColumnInfo(name = "userRoleType")
    val userRoleType: UserRoleType,

    @ColumnInfo(name = "iamKey")
    val iamKey: String? = null
) {
    /**
     * Returns value for EMAIL verification; for every other type it returns iamKey, which is null
     * unless one was set.
     */
    fun getId(): String? = when (type) {
        VerificationType.EMAIL -> value
        else -> iamKey
    }

    companion object {
        /**
         * Shared empty instance of type EMAIL, so getId() returns its empty value rather than
         * null.
         */
        @JvmStatic
        val EMPTY = Identification(
            VerificationType.EMAIL, "", Space.EMPTY, "", UserRoleType.NONE, null
        )
    }
}
