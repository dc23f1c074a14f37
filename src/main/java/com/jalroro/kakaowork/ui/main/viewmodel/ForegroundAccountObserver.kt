/*
 * Watches the view model's foreground account, skipping nulls and repeated values. Each new
 * account is handed to AccountSyncCollector along with the caller's scope.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class ForegroundAccountObserver(
    private val viewModel: MainViewModel
) {
    suspend fun observe(scope: CoroutineScope) {
        viewModel.foregroundAccount
            .filterNotNull()
            .distinctUntilChanged { old, new ->
                when {
                    // Two accounts that both carry AccountId.EMPTY count as equal even if their
                    // other fields differ. Such consecutive empty accounts are therefore not
                    // passed on again.
                    old.id == AccountId.EMPTY && new.id == AccountId.EMPTY -> true
                    // 그 외 같은 값은 예외처리
                    else -> old == new
                }
            }
            .collect(AccountSyncCollector(viewModel, scope))
    }
}
