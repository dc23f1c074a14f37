/*
 * Builds the LOCATION section as a header followed by one row of profile.location, with "-" given
 * to orDefault as the default text.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter

class ProfileLocationItemCreator : ProfileItemCreator {
    override fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem> {
        // There is a single value, so the row index is 0. The flag is true only when
        // permissionType is ANY, and any other permission passes false.
        return listOf(
            ProfileSectionItem(section),
            ProfileEditItem(
                TextFormatter.orDefault(profile.location, "-"),
                profile,
                0,
                permissionType == ProfileEditPermissionType.ANY,
                action
            )
        )
    }
}
