/*
 * Handles a click on one board entry by logging an analytics event and then sending a ClickBoard
 * action with the board's id to the callback.
 */
package com.jalroro.kakaowork.ui.main.workboard

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto

class BoardClickAction(private val dto: UserBoardDto,
                         private val onAction: (WorkboardHomeActions) -> Unit) : () -> Unit {
    override fun invoke() {
        // new_badge is "on" when dto.updated is true and "off" otherwise.
        Analytics.event("워크보드", "보드 클릭", mapOf("new_badge" to if(dto.updated) "on" else "off"))
        onAction(WorkboardHomeActions.ClickBoard(dto.board.id))
    }
}
