package com.jalroro.kakaowork.ui.main.workboard.board_member

/**
 * The key of one page of board member ids: its index from 0 and the server's cursor for it (null
 * for the first page).
 */
data class BoardMemberIdPagingSourceParams(
    val page: Int,
    val cursor: String? = null,
)
