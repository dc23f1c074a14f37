/*
 * Serves the foreground account's notifications as two paged lists (all and personal), plus a
 * count of new notifications taken from repository polling. Each list re-emits its cached pages
 * whenever the local read-id list changes, copying matching items with read set to true so that no
 * page has to be fetched again. Reading a notification calls the repository, asks for a polling
 * refresh and then records the id locally; uiState is replaced by Complete once during init.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class NotificationListViewModel(
    private val workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * The account id is read once at construction and used for every request, so a different
     * foreground account needs a new instance.
     */
    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    val uiState = mutableStateOf<UiState>(UiState.NotLoading)

    private val notificationAllFlow = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            workboardRepository.getNotifications(accountId = foregroundAccountId)
        }
    ).flow.cachedIn(viewModelScope)

    private val notificationPersonalFlow = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            workboardRepository.getNotificationsPersonal(accountId = foregroundAccountId)
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Ids the user read in this session, laid over the cached pages, whose read flags came from
     * the server when loaded.
     */
    private val readCache = MutableStateFlow<List<Long>>(emptyList())

    init {
        val newCountFlow = workboardRepository.observePolling()
            .map { polling ->
                polling.notificationNewCount.count
            }
        // transformLatest cancels the previous collection on each readCache change; after reading
        // id 7, the latest pages are emitted again with item 7 copied with read = true.
        val notificationAll = readCache.transformLatest { readList ->
            notificationAllFlow.collect { pagingData ->
                emit(
                    pagingData.map { dto ->
                        if (readList.contains(dto.id)) {
                            dto.copy(read = true)
                        } else {
                            dto
                        }
                    }
                )
            }
        }
        val notificationPersonal = readCache.transformLatest { readList ->
            notificationPersonalFlow.collect { pagingData ->
                emit(
                    pagingData.map { dto ->
                        if (readList.contains(dto.id)) {
                            dto.copy(read = true)
                        } else {
                            dto
                        }
                    }
                )
            }
        }

        uiState.value = UiState.Complete(notificationAll, notificationPersonal, newCountFlow)
    }

    /**
     * Exceptions from the server call reach the caller; readCache is not touched, so listed items
     * keep their old read flags until the pager reloads.
     */
    suspend fun readAllNotification() {
        workboardRepository.readNotificationAll(accountId = foregroundAccountId)
        refreshNewCount()
    }

    fun refreshNewCount() {
        viewModelScope.launch(ignoreExceptionHandler) {
            workboardRepository.refreshPolling()
        }
    }

    fun readNotification(id: Long) {
        viewModelScope.launch {
            workboardRepository.readNotification(
                accountId = foregroundAccountId,
                notificationId = id
            )
            refreshNewCount()
            // Runs only if the server call returned without throwing; a repeated id is appended
            // again, which contains still handles.
            readCache.value += id
        }
    }

    sealed class UiState {
        object NotLoading : UiState()

        data class Complete(
            val all: Flow<PagingData<NotificationDto>>,
            val personal: Flow<PagingData<NotificationDto>>,
            val newCount: Flow<Long>,
        ) : UiState()
    }
}
