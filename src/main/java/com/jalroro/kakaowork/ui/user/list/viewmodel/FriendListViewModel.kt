/*
 * Exposes a paged stream of the foreground account's friends, 30 per page, and a suspend check of
 * whether the current space allows external conversations. Both are keyed by the account id read
 * once at construction.
 */
package com.jalroro.kakaowork.ui.user.list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository

class FriendListViewModel(
    private val friendRepository: FriendRepository,
    private val spaceRepository: SpaceRepository,
    val accountRepository: AccountRepository
) : ViewModel() {
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    val userList = Pager(PagingConfig(pageSize = 30)) {
        // A factory that is called each time the pager needs a new paging source, for example
        // after the old one is invalidated.
        friendRepository.getFriendsWithProperty(foregroundAccountId, null)
    }.flow.cachedIn(viewModelScope)

    suspend fun externalActivated(): Boolean {
        // Asks the repository on every call; the result is not stored.
        return spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId).enableExternalConversation
    }
}
