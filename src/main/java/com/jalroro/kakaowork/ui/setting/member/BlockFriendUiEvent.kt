/*
 * Events the blocked-member screen sends: unblock one member, or go back.
 */
package com.jalroro.kakaowork.ui.setting.member

sealed interface BlockFriendUiEvent {
    data class UnBlock(
        val userId: Long,
        val spaceId: Long
    ) : BlockFriendUiEvent

    object BackPressed : BlockFriendUiEvent
}
