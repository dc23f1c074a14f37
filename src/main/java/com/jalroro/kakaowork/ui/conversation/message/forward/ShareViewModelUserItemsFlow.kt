/*
 * Maps each user list from the upstream flow into picker items by routing collection through
 * ShareViewModelUserItemsCollector.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShareViewModelUserItemsFlow(
    private val unsafeTransform: Flow<List<User>>,
    private val model: ShareViewModel
) : Flow<List<PickerItem<User>>> {
    override suspend fun collect(collector: FlowCollector<List<PickerItem<User>>>) {
        // Upstream work starts only here, once for every downstream collector.
        unsafeTransform.collect(ShareViewModelUserItemsCollector(collector, model))
    }
}
