/*
 * Phone row model with no deleteAction.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

data class ProfileEditPhoneRepItem(
    val section: String,
    var textContents: String
) : ProfileEditItem()
