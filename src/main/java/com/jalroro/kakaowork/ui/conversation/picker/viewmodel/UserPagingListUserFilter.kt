package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.user.User

// Keeps users other than the current user that are still operative.
class UserPagingListUserFilter(
    private val viewModel: PickerViewModel,
) : suspend (User) -> Boolean {
    override suspend fun invoke(user: User): Boolean {
        // Uses the same rule as the friend filter: drop the current user and anyone inoperative.
        return user.id != viewModel.currentAccount.user.id && !user.isInoperative
    }
}
