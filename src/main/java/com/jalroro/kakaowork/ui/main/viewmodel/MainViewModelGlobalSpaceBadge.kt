/*
 * Streams the badge map of all accounts into the collector, with the given account's entry
 * removed, suspending while the source flow runs.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun MainViewModel.emitGlobalSpaceBadge(
    flowCollector: FlowCollector<Any?>,
    accountId: AccountId,
) {
    // Badges of every account except the given one
    flowCollector.emitAll(
        accountRepository.observeAccountBadges().map { badges ->
            badges.filterKeys { it != accountId }
        }
    )
}
