/*
 * Events a web screen emits: loading finished, opening a member picker or a profile, and closing
 * the web view.
 */
package com.jalroro.kakaowork.ui.web

sealed interface WebEvent {

    object LoadingComplete : WebEvent

    data class ShowMemberPicker(
        val convoId: Long,
        val originalPickedUserIds: List<Long>,
        val mySpaceOnly: Boolean,
        val canSelectMe: Boolean,
        val maxCount: Int
    ) : WebEvent

    data class ShowProfile(val userId: Long) : WebEvent

    data object CloseWebView : WebEvent
}
