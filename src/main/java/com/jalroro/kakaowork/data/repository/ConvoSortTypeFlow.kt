/*
 * Exposes a settings flow as a flow of sort types: every collect call collects the source anew
 * through a ConvoSortTypeCollector that forwards each entity's convoSortType.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConvoSortTypeFlow(
    private val flow: Flow<AccountSettingEntity>
) : Flow<ConvoSortType> {
    override suspend fun collect(collector: FlowCollector<ConvoSortType>) {
        flow.collect(ConvoSortTypeCollector(collector))
    }
}
