/*
 * Composable switch that picks between two screens by an integer kind, holding their two arguments
 * as untyped values and casting them only when rendered.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListActions
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListScreen
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel

/**
 * Shows [InValidLinkDialog] when [kind] is 0, otherwise [BoardImageListScreen].
 */
class ProfileShareUrlSwitchContent(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) {
    /**
     * Callers must pass a MutableState<Boolean> and an event handler for kind 0, and a
     * UiState.Complete and BoardImageListActions for any other kind, in that order.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0, negatives included, selects the board image list.
        when (kind) {
            0 -> InValidLinkDialog(
                first as MutableState<Boolean>,
                second as (ProfileShareUrlEvent) -> Unit,
            )
            else -> BoardImageListScreen(
                first as BoardImageListViewModel.UiState.Complete,
                second as BoardImageListActions,
            )
        }
    }
}
