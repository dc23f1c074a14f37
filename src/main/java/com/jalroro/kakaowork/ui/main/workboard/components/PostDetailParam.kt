/*
 * Identifies a post within a board, with an optional comment id.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

data class PostDetailParam(
    val boardId: Long,
    val postId: Long,
    val commentId: Long?,
)
