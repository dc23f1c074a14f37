/*
 * Forwards each badge value observed for one account into the given collector, suspending until
 * the repository's flow completes.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun MainViewModel.emitAccountBadge(
    flowCollector: FlowCollector<Any?>,
    accountId: AccountId,
) {
    flowCollector.emitAll(accountRepository.observeAccountBadge(accountId))
}
