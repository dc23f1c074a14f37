/*
 * Loads one page of space members per call and turns each into a UserPickerItem, using the
 * server's cursor as the next key. Each load first looks up the account's own user to find which
 * space to page. Each item's badge, external flag and enabled state come from the repositories and
 * use cases, and checkEnable decides whether the item can be picked. Any exception during a load
 * becomes a LoadResult.Error and is not rethrown.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.ui.user.getJobTitle

/**
 * Pages the members of the account's own space as picker items, keyed by the server's cursor.
 * Favourite users are left out (they are listed apart), every loaded user is kept in userMap, and
 * without selection the job title stays empty, as in PickerViewModel.getUserPickerItems.
 */
class SpaceUserPagingSource(
    private val accountId: AccountId,
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val checkUserIsOnVacation: CheckUserIsOnVacationUseCase,
    private val getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    private val favoriteUserIds: List<Long>,
    private val enableSelection: Boolean,
    private val checkEnable: suspend (Boolean, User, Boolean, FriendStatusType?) -> Boolean,
    private val userMap: MutableMap<Long, User>,
) : PagingSource<String, UserPickerItem>() {

    /**
     * Returning null makes a refresh start again from the first page, with a null key, rather than
     * near the last visible position.
     */
    override fun getRefreshKey(state: PagingState<String, UserPickerItem>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, UserPickerItem> = try {
        val spaceId = userRepository.getUser(accountId, accountId.value).spaceId
        // params.key is null on the first load, and later it is the cursor returned by the
        // previous page.
        val (users, cursor) = userRepository.pagingUsers(accountId, spaceId, "", params.key, params.loadSize)
        // Favourites are removed after the server page arrives, so a page can hold fewer than
        // loadSize items, or none, while paging still goes on through the cursor.
        val items = users.filter { it.id !in favoriteUserIds }.map { user ->
            userMap[user.id] = user
            val isExternal = spaceRepository.isExternalSpace(user.spaceId)
            // The && short-circuits, so the space property is fetched only for external users, and
            // internal users get false.
            val enableExternalConversation =
                isExternal && spaceRepository.getSpaceProperty(accountId, user.spaceId).enableExternalConversation
            val isOnVacation = checkUserIsOnVacation(accountId, user, isExternal)
            // The badge comes from the profile work status, the vacation check and the working
            // type, and a VACATION_TYPE result also turns on vacationBadgeVisibility.
            val badgeType = getCustomWorkStatusBadgeTypeUseCase(
                getProfileWorkStatusTypeUseCase(accountId, user.spaceId),
                isOnVacation,
                user.workingType
            )
            val jobTitle = if (enableSelection) {
                // This is the only extra space fetch per user, and it is skipped when selection is
                // off.
                user.getJobTitle(spaceRepository.getSpace(accountId, user.spaceId, false), spaceId, isExternal)
            } else {
                ""
            }
            // isEnable passes null as the friend status, so checkEnable cannot use friendship
            // here.
            UserPickerItem(
                user = user,
                displayJob = jobTitle,
                vacationBadgeVisibility = badgeType == CustomWorkStatusBadgeType.VACATION_TYPE,
                customWorkStatusBadgeType = badgeType,
                isEnable = checkEnable(isExternal, user, enableExternalConversation, null)
            )
        }
        // prevKey is null, so this source only appends, and a null cursor tells Paging there are
        // no more pages.
        LoadResult.Page(items, null, cursor)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
