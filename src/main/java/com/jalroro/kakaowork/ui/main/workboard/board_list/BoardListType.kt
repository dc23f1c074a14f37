package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * The tabs of the board list, in page order: the boards joined, then the boards that can be joined.
 */
enum class BoardListType(@StringRes val titleRes: Int) {
    JOINED_BOARDS(R.string.workboard_my_board),
    JOINABLE_BOARDS(R.string.workboard_joinable_board),
}
