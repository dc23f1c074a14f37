/*
 * Wraps a query flow so that collecting it yields one user list per query, by sending each query
 * through ShareViewModelUserItemsMapCollector with the same defaults, view model and account.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShareViewModelUserItemsMapFlow(
    val source: Flow<String>,
    val defaultUsers: Deferred<List<User>>,
    val model: ShareViewModel,
    val accountId: AccountId
): Flow<List<User>> {
    override suspend fun collect(collector: FlowCollector<List<User>>) {
        source.collect(
            ShareViewModelUserItemsMapCollector(collector, defaultUsers, model, accountId)
        )
    }
}
