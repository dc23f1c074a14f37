/*
 * Adapts a collector of sort types so that each emitted account-settings value passes on only its
 * convoSortType.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import kotlinx.coroutines.flow.FlowCollector

internal class ConvoSortTypeCollector<T>(
    private val collector: FlowCollector<ConvoSortType>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as AccountSettingEntity).convoSortType)
    }
}
