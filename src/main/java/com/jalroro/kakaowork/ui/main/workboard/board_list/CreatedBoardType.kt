package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * The kinds of board a user can create, in the order the create sheet lists them: a board of the
 * own workspace, or one shared with other workspaces of the grid.
 */
enum class CreatedBoardType(
    @StringRes val boardTitle: Int,
    @StringRes val boardDesc: Int,
    @DrawableRes val selectedRes: Int,
    @DrawableRes val unselectedRes: Int,
) {
    Normal(R.string.workboard_normal_board, R.string.workboard_normal_board_desc, R.drawable.ic_radio_on, R.drawable.ic_checkbox_off),
    Grid(R.string.workboard_grid_board, R.string.workboard_grid_board_desc, R.drawable.ic_radio_on, R.drawable.ic_checkbox_off),
}
