package com.jalroro.kakaowork.ui.user.profile.item

import com.jalroro.kakaowork.domain.model.profile.Profile

/** The avatar row at the top of the profile edit list. */
data class ProfileAvatarEditItem(
    val profile: Profile,
    val editable: Boolean,
    val action: (Int, Profile?) -> Unit
) : EditItem
