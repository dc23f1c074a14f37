/*
 * Email row model with no deleteAction. Its secondary constructor fixes section to
 * "SECTION_EMAILS".
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

data class ProfileEditEmailRepItem(
    val section: String,
    var isEmailPattern: Boolean,
    var textContents: String
) : ProfileEditItem() {
    constructor(
        isEmailPattern: Boolean,
        textContents: String
    ) : this("SECTION_EMAILS", isEmailPattern, textContents)
}
