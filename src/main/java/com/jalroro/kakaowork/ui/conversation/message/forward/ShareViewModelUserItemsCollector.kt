package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.flow.FlowCollector

class ShareViewModelUserItemsCollector(
    private val unsafeFlow: FlowCollector<List<PickerItem<User>>>,
    private val model: ShareViewModel
) : FlowCollector<List<User>> {
    // Waits for the pick action handler before turning each user into a picker item
    override suspend fun emit(value: List<User>) {
        // Each user awaits the same handler, so the list maps only once it is ready; an empty list
        // emits without awaiting.
        val list = value.map { user ->
            model.pickActionHandler.await().newPickerItem(user)
        }
        // The whole mapped list is emitted at once, never partially.
        unsafeFlow.emit(list)
    }
}
