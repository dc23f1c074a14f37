package com.jalroro.kakaowork.ui.main.workboard.board_manage

/**
 * Opens the board manage screen's bottom sheet with the given content, or closes it.
 */
sealed interface BoardManageBottomSheetEvent {
    data class Open(val type: BottomSheetType) : BoardManageBottomSheetEvent
    data object Close : BoardManageBottomSheetEvent
}
