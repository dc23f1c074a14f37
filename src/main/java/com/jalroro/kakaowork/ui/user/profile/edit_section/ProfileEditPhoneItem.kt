/*
 * Editable phone row model; section chooses the hint and deleteAction handles removal.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

data class ProfileEditPhoneItem(
    val section: String,
    var textContents: String,
    val deleteAction: (ProfileEditPhoneItem) -> Unit
) : ProfileEditItem()
