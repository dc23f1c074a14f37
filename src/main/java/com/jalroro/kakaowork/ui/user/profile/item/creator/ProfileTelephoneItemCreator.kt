/*
 * Builds the telephone section of the profile edit list: a header, then ipts rows that are
 * read-only and have no action, then tels rows that are editable only for permission ANY.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section

class ProfileTelephoneItemCreator : ProfileItemCreator {
  override fun createItems(
    section: Section,
    profile: Profile,
    permissionType: ProfileEditPermissionType,
    action: (id: Int, profile: Profile?) -> Unit
  ): List<EditItem> {
    // This is null when ipts is empty, and it then adds no rows, not even a placeholder.
    val iptItems = profile.ipts
      .takeIf { it.isNotEmpty() }
      ?.mapIndexed { index, ipt ->
        ProfileEditItem(
          TextFormatter.orDefault(ipt, "-"),
          profile,
          index,
          false,
          null
        )
      }

    // Unlike ipts, an empty tels list falls back to a single "-" row at index 0.
    val profileEditItems = profile.tels
      .takeIf { it.isNotEmpty() }
      ?.mapIndexed { index, tel ->
        ProfileEditItem(
          TextFormatter.orDefault(tel, "-"),
          profile,
          index,
          permissionType == ProfileEditPermissionType.ANY,
          action
        )
      } ?: listOf(
      ProfileEditItem("-", profile, 0, permissionType == ProfileEditPermissionType.ANY, action)
    )

    // One ipt and two tels give four items: the header, ipt row 0, tel row 0 and tel row 1. Both
    // lists count their indexes from 0.
    return listOf(ProfileSectionItem(section))
      .plus(iptItems ?: listOf())
      .plus(profileEditItems)
  }
}
