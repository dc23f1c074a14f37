/*
 * Exposes a paged list of blocked space friends for the foreground account, and lets the screen
 * re-add one of them as a friend. The account id is read once, at construction. The space id is
 * streamed from the current-space observation and passed to each data source the pager builds.
 * After a successful add, AddBlockedFriendAction emits on _refresh so that collectors of refresh
 * can reload the list.
 */
package com.jalroro.kakaowork.ui.setting.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BlockFriendSettingViewModel(
    val friendRepository: FriendRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()

    // 사용자가 선택한 Workspace의 ID를 가져옵니다.
    internal val foregroundSpaceId: Flow<Long> =
        ForegroundSpaceIdFlow(accountRepository.observeCurrentSpace())

    /**
     * This is public so AddBlockedFriendAction can emit on it. With no replay, a refresh emitted
     * while nothing collects refresh is lost.
     */
    val _refresh = MutableSharedFlow<Unit>()
    val refresh = _refresh.asSharedFlow()

    private val _refreshToggle = MutableStateFlow(-1L to false)

    /**
     * Pages hold 20 items. The factory lambda builds a fresh data source each time the pager needs
     * one, for example after invalidation.
     */
    val blockFriends: Flow<PagingData<SpaceFriend>> = Pager(PagingConfig(pageSize = 20)) {
        BlockFriendSettingDataSource(
            spaceId = foregroundSpaceId,
            friendRepository = friendRepository,
            accountRepository = accountRepository,
        )
    }.flow

    /** Unblocks by adding the member back as a friend in their space; the list then reloads. */
    fun addFriend(userId: Long, spaceId: Long) {
        viewModelScope.launch { AddBlockedFriendAction(this@BlockFriendSettingViewModel, userId, spaceId)() }
    }
}
