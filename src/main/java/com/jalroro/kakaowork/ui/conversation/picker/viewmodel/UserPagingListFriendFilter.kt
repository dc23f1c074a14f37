package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend

// Keeps friends other than the current user that are still operative.
class UserPagingListFriendFilter(
    private val viewModel: PickerViewModel,
) : suspend (SpaceFriend) -> Boolean {
    override suspend fun invoke(friend: SpaceFriend): Boolean {
        // Matching is by id against the current account's user, so the own profile never shows up
        // in the picker.
        return friend.user.id != viewModel.currentAccount.user.id && !friend.user.isInoperative
    }
}
