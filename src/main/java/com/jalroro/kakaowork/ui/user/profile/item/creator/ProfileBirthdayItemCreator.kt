/*
 * Builds the BIRTHDAY section as a header followed by one row holding the formatted birthday.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem

class ProfileBirthdayItemCreator : ProfileItemCreator {
    override fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem> {
        // Month and day must both be above zero before formatting. For example, month 3 with day 0
        // shows "-". There is one value, so the index is 0, and the flag is true only for ANY.
        return listOf(
            ProfileSectionItem(section),
            ProfileEditItem(
                if (profile.birthdayMonth > 0 && profile.birthdayDay > 0) profile.formatBirthday() else "-",
                profile,
                0,
                permissionType == ProfileEditPermissionType.ANY,
                action
            )
        )
    }
}
