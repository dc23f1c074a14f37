/*
 * Converts each emitted list of users into picker items before passing the list on.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.PickerItem

import kotlinx.coroutines.flow.FlowCollector

class UserItemsPickerCollector(
    private val collector: FlowCollector<List<PickerItem<User>>>,
    private val model: MessageForwardViewModel
) : FlowCollector<List<User>> {
    override suspend fun emit(value: List<User>) {
        collector.emit(value.map {
            // The handler is awaited once per user, but after it has completed, each later await
            // returns at once.
            model.pickActionHandler.await().newPickerItem(it)
        })
    }
}
