/*
 * Builds the rows of a profile's mobile section: a section header, then one ProfileEditItem per
 * mobile number carrying its list index and the shared action.
 */
package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileEditItem
import com.jalroro.kakaowork.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.util.TextFormatter
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.Section

class ProfileMobileItemCreator : ProfileItemCreator {
  override fun createItems(
    section: Section,
    profile: Profile,
    permissionType: ProfileEditPermissionType,
    action: (id: Int, profile: Profile?) -> Unit
  ): List<EditItem> {
    // With no mobiles the method returns early with the header and a single "-" row at index 0, so
    // the section always has a row.
    val mobiles = profile.mobiles
      .takeIf { it.isNotEmpty() } ?: return listOf(
      ProfileSectionItem(section),
      ProfileEditItem("-", profile, 0, permissionType == ProfileEditPermissionType.ANY, action)
    )

    // Two numbers give three items: the header, then rows at index 0 and 1.
    return mobiles.mapIndexed { index, mobile ->
      ProfileEditItem(
        TextFormatter.orDefault(mobile, "-"),
        profile,
        index,
        permissionType == ProfileEditPermissionType.ANY,
        action
      )
    }
      .let { pe ->
        listOf(ProfileSectionItem(section)).plus(pe)
      }
  }
}
