/*
 * Events the fixed-board screen can raise: back, confirm, opening the joinable board list, adding
 * or removing a BoardDto, a search text, and an over-limit case carrying an Int limit.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

interface FixedBoardEvent {

    object Back : FixedBoardEvent

    object Confirm : FixedBoardEvent

    object OpenJoinableBoardList : FixedBoardEvent

    data class AddBoard(val board: BoardDto) : FixedBoardEvent

    data class RemoveBoard(val board: BoardDto) : FixedBoardEvent

    data class Search(val text: String) : FixedBoardEvent

    data class OverLimit(val limit: Int) : FixedBoardEvent

}
