/*
 * Confirms link deletion by hiding the dialog through its shared flag, then asking the view model
 * to delete the shared link.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.MutableState

class DeletedLinkDialogConfirm(
    private val showDeleteDialog: MutableState<Boolean>,
    private val model: ProfileShareUrlViewModel,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
        model.deleteSharedProfileLink()
    }
}
