package com.jalroro.kakaowork.ui.main.workboard.components.edittext

/**
 * The row kinds of the mention suggestion list: a member, everyone in the workspace, or the board.
 */
enum class MentionSuggestType {
    User,
    All,
    Board,
}
