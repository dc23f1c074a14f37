/*
 * Produces the nickname section of the profile edit list as exactly two items, a section header
 * followed by a single nickname row.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section

class ProfileNicknameItemCreator : ProfileItemCreator {
  override fun createItems(
    section: Section,
    profile: Profile,
    permissionType: ProfileEditPermissionType,
    action: (id: Int, profile: Profile?) -> Unit
  ): List<EditItem> {
    // The nickname is passed to TextFormatter.orDefault together with "-". Index 0 is used because
    // only one row is built, and editing is enabled only for permission ANY.
    return listOf(
      ProfileSectionItem(section),
      ProfileEditItem(
        TextFormatter.orDefault(profile.nickname, "-"),
        profile,
        0,
        permissionType == ProfileEditPermissionType.ANY,
        action
      )
    )
  }
}
