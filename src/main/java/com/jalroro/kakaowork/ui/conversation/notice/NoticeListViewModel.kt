/*
 * Backs a conversation's notice list by paging notices for one account and conversation, pairing
 * each with its author and source user. The cached page stream is combined with a set of locally
 * deleted ids, so deleted notices drop out without reloading. Deleting calls the repository first,
 * then adds the id to that set.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.NoticeRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NoticeListViewModel(
    private val conversationRepository: ConversationRepository,
    private val noticeRepository: NoticeRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val convoId = requireNotNull(savedStateHandle.get<Long>("CONVO_ID"))
    private val accountId: AccountId

    /**
     * The account is fixed when the view model is created, so paging and deletion keep using it;
     * getConvoType instead reads the foreground account on each call.
     */
    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        foregroundAccountId.requireNotNull()
        accountId = foregroundAccountId
    }

    // Ids of notices deleted locally, hidden from the paged list
    private val removed = MutableStateFlow(setOf<Long>())

    val noticesLiveData = Pager(
        PagingConfig(10, enablePlaceholders = false)
    ) {
        noticeRepository.getNoticeList(accountId, convoId)
    }.flow.map {
        it.map { notice ->
            val users = userRepository.getUsers(accountId, listOf(notice.userId, checkNotNull(notice.sourceUserId)))
            NoticeUiModel(notice, users[0], users[1], users[0].id == accountId.value)
        }
    }.cachedIn(viewModelScope).combine(removed) {
        notices, removed -> notices.filter { !removed.contains(it.notice.id) }
    }

    suspend fun getConvoType(): String {
        val accountId = accountRepository.getForegroundAccountId()
        accountId.requireNotNull()
        return conversationRepository.getConversation(accountId, convoId).type.type
    }

    fun onDeleteClick(notice: Message) {
        viewModelScope.launch {
            // The id is hidden only after deleteNotice returns; if it throws, the notice stays
            // visible.
            noticeRepository.deleteNotice(accountId, notice)
            removed.value += notice.id
        }
    }

    data class NoticeUiModel(
        val notice: Message,
        val user: User,
        val sourceUser: User,
        val isMine: Boolean
    )
}
