/*
 * Picks which DAO badge stream feeds the given collector for one account, chosen by the Boolean
 * flag, and forwards every value of that stream until it ends. Its shape, a suspend function
 * taking a collector and a flag, lets an instance be passed wherever a suspend lambda of that
 * exact shape is expected.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AccountBadgeFlatMapper(
    private val accountRepository: AccountRepositoryImpl,
    private val accountId: AccountId
) : suspend (FlowCollector<AccountBadgeInfo>, Boolean) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<AccountBadgeInfo>,
        isSetAlarmOffAccount: Boolean
    ) {
        with (flowCollector) {
            when {
                isSetAlarmOffAccount -> {
                    // When the flag is set, the DAO stream's type already matches the collector,
                    // so its values are forwarded as they are, with no default filled in.
                    emitAll(
                        accountRepository.convoExtraDao.observeAccountAlarmOffExcludeBadgeCount(
                            accountId,
                        )
                    )
                }
                else -> {
                    // A missing badge row is reported as a zero count
                    emitAll(
                        AccountBadgeInfoFlow(
                            accountRepository.convoExtraDao.observeAccountBadgeCount(
                                accountId,
                            ),
                            accountId
                        )
                    )
                }
            }
        }
    }
}
