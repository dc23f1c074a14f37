/*
 * Composable wrapper that renders DeletedLinkDialog with the captured visibility state and view
 * model, so the dialog can be passed around as one callable.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DeletedLinkDialogContent(
    private val showDeleteDialog: MutableState<Boolean>,
    private val model: ProfileShareUrlViewModel,
) {
    @Composable
    operator fun invoke() {
        DeletedLinkDialog(
            openDialog = showDeleteDialog,
            viewModel = model,
        )
    }
}
