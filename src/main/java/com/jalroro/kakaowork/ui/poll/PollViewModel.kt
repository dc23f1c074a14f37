/*
 * Produces the JSON initial data and target URL for a poll screen from saved navigation arguments
 * and account data. On creation, a coroutine loads the account and its space property, serializes
 * an InitialData to a string and stores it with compareAndSet. If the stored value changed in the
 * meantime, it reloads the account and retries. targetUrl waits until that string is non-null,
 * then follows the saved path and prefixes each path with the current account's HTTP endpoint.
 */
package com.jalroro.kakaowork.ui.poll

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class PollViewModel(
    private val endPointProvider: EndPointProvider,
    private val spaceRepository: SpaceRepository,
    private val accountRepository: AccountRepository,
    private val objectMapper: ObjectMapper,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Both arguments are read once at construction and stay fixed for the ViewModel's lifetime.
     */
    val accountId: AccountId = savedStateHandle.get<AccountId>("account_id").requireNotNull()
    val conversationId: Long = savedStateHandle.get<Long>("conversation_id").requireNotNull()

    val path = savedStateHandle.getStateFlow<String?>("path", null)

    private val _initData = MutableStateFlow<String?>(null)
    val initData = _initData.asStateFlow()

    /**
     * transformLatest cancels the previous path collection whenever initData emits a new non-null
     * string, so paths are forwarded only once initial data exists.
     */
    val targetUrl: Flow<String> = initData.filterNotNull().transformLatest {
        this.emitAll(path)
    }.map {
        val endpoints = endPointProvider.endpointsForCurrentAccount()
        "${endpoints.http}$it"
    }

    init {
        viewModelScope.launch {
            // prevValue is the snapshot that compareAndSet compares against, and it is refreshed
            // together with the account before each retry.
            var prevValue = _initData.value
            var account = accountRepository.getAccount(accountId)
            suspend fun updateJson(): Boolean {
                val currentAccount = requireNotNull(account)
                val spaceProperty = spaceRepository.getSpaceProperty(currentAccount.accountId, currentAccount.space.id)
                val newValue = objectMapper.writeValueAsString(
                    InitialData(
                        conversationId = conversationId,
                        messageRetentionPeriod = spaceProperty.messageRetentionPeriodInMinutes,
                    )
                )
                // Succeeds only if _initData still equals prevValue; on the first pass both are
                // null unless a value was stored after the snapshot.
                return _initData.compareAndSet(prevValue, newValue)
            }

            // Retry with fresh data until the value is stored without a concurrent change in between.
            while (!updateJson()) {
                prevValue = _initData.value
                account = accountRepository.getAccount(accountId)
            }
        }
    }
}
