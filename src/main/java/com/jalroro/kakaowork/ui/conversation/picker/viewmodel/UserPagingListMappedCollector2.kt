/*
 * Collector that takes each PagingData of User from upstream, keeps users via
 * UserPagingListUserFilter, converts them with UserPagingListUserMapper and forwards the result
 * downstream.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.flow.FlowCollector

class UserPagingListMappedCollector2(
    private val downstream: FlowCollector<PagingData<Pick>>,
    private val viewModel: PickerViewModel,
) : FlowCollector<PagingData<User>> {
    override suspend fun emit(value: PagingData<User>) {
        // Filtering comes first, so the mapper's repository lookups run only for kept users.
        downstream.emit(
            value.filter(UserPagingListUserFilter(viewModel))
                .map(UserPagingListUserMapper(viewModel)),
        )
    }
}
