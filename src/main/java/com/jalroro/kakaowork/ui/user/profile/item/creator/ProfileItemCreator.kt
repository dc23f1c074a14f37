package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.Section

/** Builds the rows of one profile section; rows are editable only with the ANY permission. */
interface ProfileItemCreator {
    fun createItems(
        section: Section,
        profile: Profile,
        permissionType: ProfileEditPermissionType,
        action: (type: Int, profile: Profile?) -> Unit
    ): List<EditItem>
}
