/*
 * Lists the bottom sheets this screen can open: BoardChange carries the current board type, and
 * JoinableGridChange carries the spaces added and removed.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

sealed interface BottomSheetType {
    object ProfileChange : BottomSheetType
    data class BoardChange(val selectedBoardType: CreatedBoardType) : BottomSheetType
    data class JoinableGridChange(
        val added: List<SimpleSpaceDto>,
        val removed: List<SimpleSpaceDto>,
    ) : BottomSheetType
}
