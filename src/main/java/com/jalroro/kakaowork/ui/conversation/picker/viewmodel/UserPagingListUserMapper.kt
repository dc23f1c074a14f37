/*
 * Builds a UserPickerItem for one User by asking spaceRepository for the user's space and whether
 * it is external, then using the view model's use cases to find vacation state and work status and
 * pick a badge. The calls run one after another because the vacation check and the work status
 * type both feed the badge lookup.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.ui.user.getJobTitle

class UserPagingListUserMapper(
    private val viewModel: PickerViewModel,
) : suspend (User) -> UserPickerItem {
    override suspend fun invoke(user: User): UserPickerItem {
        // Stays false for users outside an external space, since the space property is read only
        // for external spaces.
        var enableExternalConversation: Boolean = false
        val space: SpaceDto = viewModel.spaceRepository.getSpace(
            viewModel.foregroundAccountId,
            user.spaceId,
            false,
        )
        val isExternalSpace: Boolean = viewModel.spaceRepository.isExternalSpace(user.spaceId)
        if (isExternalSpace) {
            enableExternalConversation = viewModel.spaceRepository.getSpaceProperty(
                viewModel.foregroundAccountId,
                user.spaceId,
            ).enableExternalConversation
        }
        val isOnVacation: Boolean =
            viewModel.checkUserIsOnVacation.invoke(viewModel.currentAccount.accountId, user, isExternalSpace)
        // Work status type is looked up for the user's space under the foreground account.
        val workStatusType: ProfileWorkStatusType = viewModel.getProfileWorkStatusTypeUseCase.invoke(
            viewModel.foregroundAccountId,
            space.id,
        )
        val badgeType =
            viewModel.getCustomWorkStatusBadgeTypeUseCase.invoke(
                workStatusType,
                isOnVacation,
                user.workingType,
            )
        // The vacation badge shows only when the badge type is VACATION_TYPE; friend status is
        // null because a plain User has none.
        return UserPickerItem(
            user,
            getJobTitle(
                user,
                space,
                viewModel.currentAccount.user.spaceId,
                isExternalSpace,
            ),
            badgeType == CustomWorkStatusBadgeType.VACATION_TYPE,
            badgeType,
            viewModel.isEnable(isExternalSpace, user, enableExternalConversation, null),
        )
    }
}
