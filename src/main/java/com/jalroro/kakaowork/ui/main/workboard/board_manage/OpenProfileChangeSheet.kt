/*
 * Asks for the profile sheet to open and then hides the software keyboard. The controller may be
 * null, in which case only the event is sent.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.ui.platform.SoftwareKeyboardController

class OpenProfileChangeSheet(
    private val onEvent: (BoardManageBottomSheetEvent) -> Unit,
    private val controller: SoftwareKeyboardController?
): () -> Unit {
    override fun invoke() {
        onEvent(BoardManageBottomSheetEvent.Open(BottomSheetType.ProfileChange))
        controller?.hide()
    }
}
