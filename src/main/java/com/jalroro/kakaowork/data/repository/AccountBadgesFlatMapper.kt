/*
 * App-wide counterpart of AccountBadgeFlatMapper: depending on the flag, it forwards either the
 * alarm-off variant of the DAO badge stream or the list of all badge counts into the given
 * collector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

class AccountBadgesFlatMapper(
    private val accountRepository: AccountRepositoryImpl,
) : suspend (FlowCollector<List<AccountBadgeInfo>>, Boolean) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<List<AccountBadgeInfo>>,
        isSetAlarmOffAccount: Boolean
    ) {
        with (flowCollector) {
            when {
                isSetAlarmOffAccount -> {
                    emitAll(accountRepository.convoExtraDao.observeAppAlarmOffExcludeBadgeCount())
                }
                else -> {
                    // Only this branch drops consecutive equal lists, so a repeated identical list
                    // is forwarded once; the other branch passes repeats through.
                    emitAll(accountRepository.convoExtraDao.observeAccountBadgeCount().distinctUntilChanged())
                }
            }
        }
    }
}
