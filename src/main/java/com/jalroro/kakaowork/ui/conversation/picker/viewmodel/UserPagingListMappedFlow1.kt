/*
 * Flow that turns pages of SpaceFriend into pages of Pick: each PagingData from upstream is
 * filtered by UserPagingListFriendFilter and mapped by UserPagingListFriendMapper before it
 * reaches the collector.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPagingListMappedFlow1(
    private val upstream: Flow<PagingData<SpaceFriend>>,
    private val viewModel: PickerViewModel,
) : Flow<PagingData<Pick>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Pick>>) {
        // A new filter and mapper are built per emission, but they share one viewModel, so its
        // friendIds keeps growing across emissions.
        upstream.collect { data ->
            collector.emit(
                data.filter(UserPagingListFriendFilter(viewModel))
                    .map(UserPagingListFriendMapper(viewModel)),
            )
        }
    }
}
