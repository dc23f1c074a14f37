/*
 * Events the task web page sends to native code through TaskJavaScriptInterface.
 */
package com.jalroro.kakaowork.ui.task

sealed interface TaskWebEvent {
    data class EditorChanged(
        val isChanged: Boolean,
        val toastMessage: String,
    ) : TaskWebEvent
}
