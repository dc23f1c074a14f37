package com.jalroro.kakaowork.ui.user.profile.item

import com.jalroro.kakaowork.domain.model.profile.Profile

/**
 * One value row of a profile section. [index] is the value's place in its list; an editable row
 * passes it and the profile to [action] when tapped, a read-only one has no action.
 */
data class ProfileEditItem(
    val text: String,
    val profile: Profile,
    val index: Int,
    val editable: Boolean,
    val action: ((Int, Profile?) -> Unit)?
) : EditItem
