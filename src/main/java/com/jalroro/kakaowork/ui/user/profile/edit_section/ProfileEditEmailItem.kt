/*
 * Editable email row model. textContents and isEmailPattern are var so the view holder can write
 * typed text and validity back into it.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

data class ProfileEditEmailItem(
    val section: String,
    var isEmailPattern : Boolean,
    var textContents: String,
    val deleteAction: (ProfileEditEmailItem) -> Unit
) : ProfileEditItem() {
    /**
     * Secondary constructor fixes section to "SECTION_EMAILS".
     */
    constructor(
        isEmailPattern: Boolean,
        textContents: String,
        deleteAction: (ProfileEditEmailItem) -> Unit
    ) : this("SECTION_EMAILS", isEmailPattern, textContents, deleteAction)
}
