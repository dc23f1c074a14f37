package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp

/**
 * 고정된 게시판 아이콘들과 게시판 초대 항목을 표시하는 상단 행입니다.
 *
 * @property fixedBoards 사용자가 고정한 게시판 목록
 * @property invitationCount 게시판 초대 개수
 * @property actions 게시판 홈 액션 콜백 모음
 */
class FixedBoardAndInvitationItem(
    val fixedBoards: List<UserBoardDto>,
    val invitationCount: Long,
    val actions: (WorkboardHomeActions) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        FixedBoardAndInvitationRow(
            boards = fixedBoards,
            invitationCount = invitationCount,
            actions = actions
        )
        // The 8dp gap is emitted inside the same lazy item as the row. It scrolls with the row and
        // appears only with it.
        Spacer8dp()
    }
}
