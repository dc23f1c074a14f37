/*
 * Turns each SpaceFriend that passed the friend filter into a UserPickerItem with no vacation
 * badge and no custom badge type, and records the friend's user id in the view model as it goes.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.ui.user.getJobTitle

class UserPagingListFriendMapper(
    private val viewModel: PickerViewModel,
) : suspend (SpaceFriend) -> UserPickerItem {
    override suspend fun invoke(friend: SpaceFriend): UserPickerItem {
        val isExternalSpace: Boolean = viewModel.spaceRepository.isExternalSpace(
            friend.user.spaceId,
        )
        // Shared state on the view model: every mapped friend adds its id here, and pages are
        // mapped as they load, so the set grows page by page.
        viewModel.friendIds.add(friend.user.id)
        // isExternalSpace only feeds the job title; isEnable gets a fixed true plus the friend's
        // external-conversation flag and friend status.
        return UserPickerItem(
            friend.user,
            getJobTitle(
                friend.user,
                friend.space,
                viewModel.currentAccount.user.spaceId,
                isExternalSpace,
            ),
            false,
            null,
            viewModel.isEnable(
                true,
                friend.user,
                friend.enableExternalConversation,
                friend.friend.friendStatus,
            ),
        )
    }
}
