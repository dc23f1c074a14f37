/*
 * Sits between a PagingData flow and its collector. It filters each emitted PagingData with
 * userPagingFilter, then maps it with userPagingMap, both built from the model, so the map sees
 * only items that were kept.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

internal class UserPagingListCollector(
    private val collector: FlowCollector<PagingData<Any>>,
    private val model: PickerViewModel
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        collector.emit(
            value.filter(userPagingFilter(model)).map(userPagingMap(model))
        )
    }
}
