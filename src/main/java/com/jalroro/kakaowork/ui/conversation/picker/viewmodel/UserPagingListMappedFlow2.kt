/*
 * Flow of Pick pages built from a flow of User pages, handing per-emission filtering and mapping
 * to UserPagingListMappedCollector2.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPagingListMappedFlow2(
    private val upstream: Flow<PagingData<User>>,
    private val viewModel: PickerViewModel,
) : Flow<PagingData<Pick>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Pick>>) {
        // Upstream runs only when this flow is collected, and each collect call wraps the caller's
        // collector in a new one.
        upstream.collect(UserPagingListMappedCollector2(collector, viewModel))
    }
}
