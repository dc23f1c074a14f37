/*
 * Builds the name section of the profile edit list: one header row and one row with the profile
 * name at index 0.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section

class ProfileNameItemCreator : ProfileItemCreator {
  override fun createItems(
    section: Section,
    profile: Profile,
    permissionType: ProfileEditPermissionType,
    action: (id: Int, profile: Profile?) -> Unit
  ): List<EditItem> {
    // The row's editable flag is true only when permissionType is ANY; any other permission gives
    // a read-only row that still carries the action.
    return listOf(
      ProfileSectionItem(section),
      ProfileEditItem(
        TextFormatter.orDefault(profile.name, "-"),
        profile,
        0,
        permissionType == ProfileEditPermissionType.ANY,
        action
      )
    )
  }
}
