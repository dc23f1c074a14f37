package com.jalroro.kakaowork.ui.setting.member

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import kotlinx.coroutines.flow.Flow

/**
 * Pages the members the foreground account blocks: the friend list of the blocking property. The
 * list covers every space; spaceId is the foreground space the screen shows it in.
 */
class BlockFriendSettingDataSource(
    spaceId: Flow<Long>,
    friendRepository: FriendRepository,
    accountRepository: AccountRepository,
) : PagingSource<String, SpaceFriend>() {

    private val source = friendRepository.getFriendsWithProperty(
        accountRepository.getForegroundAccountId().requireNotNull(),
        FriendStatusType.BLOCKING.value,
    )

    override fun getRefreshKey(state: PagingState<String, SpaceFriend>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SpaceFriend> = source.load(params)
}
