/*
 * Backs a screen where the user picks up to a set number of conversations as search filters. The
 * keyword, search scope and earlier filter picks come from the SavedStateHandle. A multi-mode
 * PickActionHandler owns the selection: it applies the pick limit, restores earlier conversation
 * picks, and every change to its pickedList refreshes the confirm flag, count and selected list.
 * The UI writes text into _query, and each debounced value replaces the candidate list.
 */
package com.jalroro.kakaowork.ui.search.picker_conversation_filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.StatelessLiveData
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.domain.model.search.FilterPick
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 필터 선택
 */
internal class ConversationFilterPickerViewModel(
    private val searchRepository: SearchRepository,
    private val conversationRepository: ConversationRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Construction throws if the repository reports no foreground account, since every lookup
     * below needs this id.
     */
    val foregroundAccountId: AccountId

    init {
        foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    }

    /**
     * Missing keyword becomes empty; it is only used for the candidate lookup when the query is
     * empty.
     */
    private val keyword = savedStateHandle.get<String>("key_query") ?: ""
    /**
     * Required: it drives both the candidate lookup and the pick limit.
     */
    private val searchScope = requireNotNull(savedStateHandle.get<SearchScope>("key_search_scope"))
    private val selectedPicks =
        savedStateHandle.get<List<FilterPick>>("selected_picks")
            .orEmpty()

    private val pickActionHandler: PickActionHandler<Conversation, Conversation> =
        PickActionHandler.Builder<Conversation, Conversation>(PickActionHandler.Mode.Multi)
            .apply {
                // For example, with BOARD scope and one conversation already picked, 1 + 1 > 1, so
                // the pick is refused and 1 is posted.
                val pickLimit = if (searchScope == SearchScope.BOARD) 1 else 5
                val selectedPickIds = selectedPicks.map { it.id }
                // A count above the limit posts the limit for the UI, and the block returns false
                // to refuse the pick.
                onSelectActionBlock = { picks, _ ->
                    // The count the selection reaches with this pick.
                    if (picks.size + 1 > pickLimit) {
                        // The field is read when the block runs, not when this initializer runs,
                        // so declaring it further down is fine.
                        _overPickeLimit.postValue(pickLimit)
                    }
                    picks.size + 1 <= pickLimit
                }

                // 이미 선택된 필터의 대화방은 선택할 수 없음
                isSelectableBlock = { it.id !in selectedPickIds }
            }
            .build()

    /**
     * Starts empty, so the first emission passes the zero debounce and loads the default
     * candidates right away.
     */
    val _query = MutableStateFlow("")
    private val _enableConfirm = MutableLiveData<Boolean>()
    val enableConfirm: MutableLiveData<Boolean> = _enableConfirm

    private val _pickedCount = MutableLiveData(0)
    val pickedCount: MutableLiveData<Int> = _pickedCount

    private val _overPickeLimit = StatelessLiveData<Int>()
    val overPickLimit: StatelessLiveData<Int> = _overPickeLimit

    private val _conversations = MutableLiveData<List<PickerItem<Conversation>>>()
    val conversations: MutableLiveData<List<PickerItem<Conversation>>> = _conversations

    private val _selectedConversations = MutableLiveData<List<PickerItem<Conversation>>>()
    val selectedConversations: MutableLiveData<List<PickerItem<Conversation>>> = _selectedConversations

    init {
        viewModelScope.launch {
            // Only conversation-type picks are restored, and each is fetched one by one by id
            // before being picked as a batch.
            val selectedDmFilterPicks = selectedPicks.filter { it.type == FilterPick.Type.CONVO }
            val conversationsToSelect = selectedDmFilterPicks.map {
                conversationRepository.getConversation(foregroundAccountId, it.id)
            }
            // This selection flows back through pickedList, so the collector below updates the UI
            // state for it too.
            pickActionHandler.pickAll(conversationsToSelect)
        }
        viewModelScope.launch {
            pickActionHandler
                .pickedList
                .collect { pickedList ->
                    _enableConfirm.postValue(pickedList.isNotEmpty())
                    _pickedCount.postValue(pickedList.size)
                    // Picker items are built by the handler so that they carry its pick state.
                    _selectedConversations.postValue(pickedList.map(pickActionHandler::newPickerItem))
                }
        }
        _query
            // 빈 검색어는 바로 반영
            .debounce { query -> if (query == "") 0L else 300L }
            .distinctUntilChanged()
            .onEach { query ->
                runCatching {
                    // An empty query shows candidates for the original keyword and scope; typed
                    // text switches to suggestions for that text.
                    val suggestedConversationIds = if (query.isEmpty()) {
                        searchRepository.getFilterCandidateConversations(
                            foregroundAccountId,
                            keyword,
                            searchScope,
                        )
                            .map { it.entry.id }
                    } else {
                        searchRepository.getSuggestConversations(foregroundAccountId, query)
                            .map { it.id }
                    }

                    // Each id is resolved with its own sequential call, keeping the suggestion
                    // order.
                    val suggestedConversations = suggestedConversationIds.map { id ->
                        conversationRepository.getConversation(foregroundAccountId, id)
                    }
                    _conversations.postValue(suggestedConversations.map(pickActionHandler::newPickerItem))
                }
            }
            .launchIn(viewModelScope)
    }

}
