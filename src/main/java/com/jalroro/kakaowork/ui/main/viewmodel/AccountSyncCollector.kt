/*
 * Starts one account's refresh work each time an account is emitted, and replaces the observers
 * left from the previous account. One-shot refreshes run in the view model's scope. The read-event
 * and user-key observers run in the supplied scope and are tracked so that the next emission
 * cancels them.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.MessageReadRecv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal class AccountSyncCollector(
    val model: MainViewModel,
    val scope: CoroutineScope
) : FlowCollector<AccountEntity> {
    /**
     * Holds only the two observer jobs for the current account; the syncKakaoAccount launch is not
     * added, so a later emission does not cancel it.
     */
    private val observerJobs = mutableListOf<Job>()

    override suspend fun emit(entity: AccountEntity) {
        // Cancelling first stops read events and keys for the previous account from being applied
        // after a switch.
        observerJobs.forEach { it.cancel() }
        observerJobs.clear()
        // 계정별 실행
        model.viewModelScope.launch {
            model.checkEmergencyV2IsActivated(entity)
        }
        model.viewModelScope.launch {
            model.refreshForAccount(entity.id)
        }
        model.viewModelScope.launch {
            model.checkMoreTabBadge(entity)
        }
        model.viewModelScope.launch {
            model.refreshGrid(entity)
        }
        // Exceptions from refreshFavorites go to ignoreExceptionHandler rather than the scope's
        // default handling.
        model.viewModelScope.launch(ignoreExceptionHandler) {
            model.refreshFavorites(entity)
        }
        model.viewModelScope.launch {
            model.updateDeviceInfoIfManually(accountId = entity.id)
        }
        // Runs inline in emit, before either observer below is launched.
        model.conversationRepository.sync(accountId = entity.id)
        observerJobs += scope.launch {
            model.conversationRepository
                .observeSyncTriggerEvent(entity.id)
                .filterIsInstance<MessageReadRecv>()
                .collectLatest {
                    model.messageNotificationProvider.cancelAndRead(
                        id = entity.id,
                        convoId = it.conversationId
                    )
                }
        }
        scope.launch {
            model.accountRepository.syncKakaoAccount(entity.id)
        }
        observerJobs += scope.launch {
            model.conversationRepository.observeRecvUpdateUserKey(entity.id)
                .collectLatest {
                    // Each received value is stored as the symmetric key under this account's id
                    // and space id.
                    model.e3Repository.updateUserKey(
                        accountId = entity.id,
                        spaceId = entity.user.spaceId,
                        symmetricKey = it
                    )
                }
        }
    }
}
