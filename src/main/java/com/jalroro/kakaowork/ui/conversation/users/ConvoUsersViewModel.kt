/*
 * Loads a conversation and its member ids for the foreground account, ordering the owner first and
 * the current account second. It exposes a debounced member search and a member count as LiveData.
 * Writing to _query drives queryResult, and a blank query reuses the ids memberIds already
 * fetched.
 */
package com.jalroro.kakaowork.ui.conversation.users

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

class ConvoUsersViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository
) :
    ViewModel() {
    /**
     * A missing "convo_id" falls back to 0L instead of failing.
     */
    private val conversationId = savedStateHandle.get<Long>("convo_id") ?: 0L
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    val ownerId = savedStateHandle.get<Long>("owner_id") ?: 0L

    val conversation =
        viewModelScope.async { conversationRepository.getConversation(foregroundAccountId, conversationId) }

    val memberIds =
        viewModelScope.async {
            // A null query fetches the unfiltered list; sortedBy is stable, so non-owner members
            // keep repository order, e.g. owner 5, me 7, [3, 7, 5] becomes [5, 7, 3].
            conversationRepository.getConvoUserIds(foregroundAccountId, conversationId, null)
                .sortedBy {
                    when (it) {
                        // If the owner is also the current account, this branch wins because when
                        // checks branches in order.
                        ownerId -> -2 // owner is first
                        foregroundAccountId.value -> -1 // me is second
                        else -> 0 // others are appended
                    }
                }
        }

    val _query = MutableStateFlow("")

    val queryResult = liveData {
        // An empty query is applied at once, anything else is debounced
        _query.debounce { if (it == "") 0L else 300L }.distinctUntilChanged().onEach { query ->
            runCatching {
                // Whitespace-only queries also reuse memberIds, though only "" skips the 300 ms
                // wait; any failure is logged and emits an empty list.
                if (query.isBlank()) memberIds.await()
                else conversationRepository.getConvoUserIds(foregroundAccountId, conversationId, query)
                    .sortedBy {
                        when (it) {
                            ownerId -> -2 // owner is first
                            foregroundAccountId.value -> -1 // me is second
                            else -> 0 // others are appended
                        }
                    }
            }.onFailure { Timber.w(it) }
                .getOrDefault(emptyList())
                .run { emit(this) }
        }.collect()
    }

    val userCount = liveData {
        // Counts the full member list, not the current search result.
        emit(memberIds.await().size)
    }
}
