/*
 * Builds the EMAIL section: a header plus one row per address in profile.emails, or a single "-"
 * row at index 0 when the list is empty.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter

class ProfileEmailItemCreator : ProfileItemCreator {
    @Suppress("MagicNumber")
    override fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem> {
        // Each address goes through orDefault with "-" and keeps its list position as its index,
        // so three emails give indices 0 to 2. Every row shares the same flag, which is true only
        // for ANY.
        val items = profile.emails.takeIf { it.isNotEmpty() }?.mapIndexed { index: Int, email: String ->
            ProfileEditItem(TextFormatter.orDefault(email, "-"), profile, index, permissionType == ProfileEditPermissionType.ANY, action)
        } ?: listOf(ProfileEditItem("-", profile, 0, permissionType == ProfileEditPermissionType.ANY, action))

        return listOf(ProfileSectionItem(section)) + items
    }
}
