/*
 * Image detail item carrying the board and post IDs for a workboard jump.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

interface JumpToWorkboard : ImageDetailItem {
    val boardId: Long
    val postId: Long
}
