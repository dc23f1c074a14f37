/*
 * Builds the AVATAR section as one ProfileAvatarEditItem with no section header.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileAvatarEditItem

class ProfileAvatarEditItemCreator : ProfileItemCreator {
    override fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem> {
        // The boolean is true only for ANY, and any other permission passes false; action is
        // handed on unchanged.
        return listOf(
            ProfileAvatarEditItem(
                profile,
                permissionType == ProfileEditPermissionType.ANY,
                action
            )
        )
    }
}
