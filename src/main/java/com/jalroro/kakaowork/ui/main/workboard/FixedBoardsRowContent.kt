/*
 * Callable that redraws FixedBoardAndInvitationRow with the fixed boards, box color and action
 * callback it captured, reusing those same values on every call.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

class FixedBoardsRowContent(private val fixedBoards: List<UserBoardDto>,
                            private val boxColor: Long,
                            private val onAction: (WorkboardHomeActions) -> Unit,
                            private val changed: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Here the composer comes before the flags, which are changed with bit 1 forced on by `or
        // 1` and then passed through updateChangedFlags.
        FixedBoardAndInvitationRow(
            fixedBoards,
            boxColor,
            onAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
