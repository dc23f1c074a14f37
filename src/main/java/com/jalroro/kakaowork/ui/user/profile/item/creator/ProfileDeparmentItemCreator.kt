/*
 * Builds the DEPARTMENT section: a header, then one row per entry of profile.myDepartment, or a
 * single "-" row when the list is null or empty.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.domain.model.space.MyDepartment
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter

class ProfileDeparmentItemCreator : ProfileItemCreator {
    /**
     * Only silences the MagicNumber static-analysis check; behaviour is unaffected.
     */
    @Suppress("MagicNumber")
    override fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem> {
        // Each row gets its list position as its index, so two departments give rows 0 and 1 after
        // the header. The text is trimmed before orDefault, and the fallback row uses index 0. The
        // flag is true only for ANY.
        val items = profile.myDepartment?.takeIf { it.isNotEmpty() }?.mapIndexed { index: Int, myDepartment: MyDepartment ->
            ProfileEditItem(
                TextFormatter.orDefault(myDepartment.toDepartmentText().trim(), "-"),
                profile,
                index,
                permissionType == ProfileEditPermissionType.ANY,
                action
            )
        } ?: listOf(
            ProfileEditItem(
                "-",
                profile,
                0,
                permissionType == ProfileEditPermissionType.ANY,
                action
            )
        )

        return listOf(ProfileSectionItem(section)) + items
    }
}
