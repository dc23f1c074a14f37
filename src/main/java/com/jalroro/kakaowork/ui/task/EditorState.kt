/*
 * Snapshot of the task editor: whether content changed and which toast to show.
 */
package com.jalroro.kakaowork.ui.task

data class EditorState(
    val isChanged: Boolean = false,
    val toastMessage: String = "",
)
