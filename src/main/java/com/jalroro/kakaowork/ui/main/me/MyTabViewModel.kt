/*
 * Holds the state for the "me" tab: the current account's space, seeded from the current account
 * and replaced when the foreground account moves to another space or when updateSpace fetches a
 * fresh copy. It also builds the tab's web page URL each time a new foreground account id appears.
 */
package com.jalroro.kakaowork.ui.main.me

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyTabViewModel(
    val accountRepository: AccountRepository,
    val spaceRepository: SpaceRepository,
    val endPointProvider: EndPointProvider,
) : ViewModel() {
    /**
     * Seeded at construction so collectors get a space before the observer in init emits anything.
     */
    val _uiState = MutableStateFlow(UiState(accountRepository.getCurrentAccount().space))
    val uiState = _uiState.asStateFlow()

    /**
     * Only ids above zero pass, and repeated ids are dropped, so myTabUrl rebuilds only when the
     * account actually changes.
     */
    val accountId: Flow<AccountId> = accountRepository.observeForegroundAccountId()
        .filterNotNull()
        .filter { it.value > 0L }
        .distinctUntilChanged()
        .requireNotNull()

    /**
     * The host comes from the current account's endpoint at mapping time, not from the emitted id.
     */
    val myTabUrl: Flow<String> = accountId.map {
        val uri = Uri.parse(endPointProvider.endpointsForCurrentAccount().http)

        uri.buildUpon()
            .appendEncodedPath("workweb/mytab/index.html")
            .toString()
    }

    init {
        // Refresh the shown space whenever the foreground account switches to another space
        viewModelScope.launch {
            // Because accounts are compared by space id, switching to another account in the same
            // space leaves the state untouched.
            accountRepository.observeForegroundAccount()
                .filterNotNull()
                .distinctUntilChanged { old, new -> old.space.id == new.space.id }
                .map { it.space }
                .collect { space ->
                    _uiState.value = UiState(space)
                }
        }
    }

    suspend fun updateSpace(onSpaceUpdated: suspend (SpaceDto) -> Unit) {
        val spaceId = accountRepository.getCurrentAccount().space.id
        val accountId = accountRepository.getCurrentAccount().accountId
        val spaceDto = spaceRepository.getSpace(accountId, spaceId, true)
        // The state is set before the callback runs, so the callback already sees the fetched
        // space.
        _uiState.value = UiState(spaceDto)
        onSpaceUpdated(spaceDto)
    }

    data class UiState(val space: SpaceDto)
}
