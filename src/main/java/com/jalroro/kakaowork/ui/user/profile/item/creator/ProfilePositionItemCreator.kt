/*
 * Produces the position section of the profile edit list: a header row and one row showing the
 * position text from the profile's User form.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.domain.model.profile.toUser
import com.jalroro.kakaowork.ui.user.profile.item.Section

class ProfilePositionItemCreator : ProfileItemCreator {
  override fun createItems(
    section: Section,
    profile: Profile,
    permissionType: ProfileEditPermissionType,
    action: (id: Int, profile: Profile?) -> Unit
  ): List<EditItem> {
    // The text shown is User.displayPosition, so the profile is converted with toUser first
    // instead of being read from a Profile field.
    val user = profile.toUser()

    // The row can be edited only when permissionType is ANY.
    return listOf(
      ProfileSectionItem(section),
      ProfileEditItem(
        TextFormatter.orDefault(user.displayPosition, "-"),
        profile,
        0,
        permissionType == ProfileEditPermissionType.ANY,
        action
      )
    )
  }
}
