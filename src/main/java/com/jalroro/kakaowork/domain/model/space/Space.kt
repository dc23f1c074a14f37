/*
 * Serializable value for a space's identity, colors, department chart flag and profile rules;
 * EMPTY is its placeholder.
 */
package com.jalroro.kakaowork.domain.model.space

import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermission
import com.jalroro.kakaowork.domain.model.profile.ProfileVisibility
import java.io.Serializable

data class Space(
    val id: Long,
    val name: String,
    val spaceKey: String,
    val logoUrl: String? = null,
    val colorSet: ColorSet,
    val enableDepartmentChart: Boolean,
    val profileVisibility: ProfileVisibility,
    val profileEditPermission: ProfileEditPermission
) : Serializable {
    /**
     * Checks only the id, so any copy of EMPTY with other fields changed still counts as empty.
     */
    fun isEmpty() = id == 0L

    companion object {
        val EMPTY = Space(
            0, "", "", "",
            ColorSet.default(),
            false,
            ProfileVisibility.EMPTY,
            ProfileEditPermission.EMPTY
        )
    }
}
