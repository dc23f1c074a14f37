/*
 * Last stage of the user pipeline: collecting it collects the keyword-to-users flow and turns each
 * list of users into a list of picker items for the caller's collector.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.PickerItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserItemsPickerFlow(
    private val flow: UserItemsMapFlow,
    private val model: MessageForwardViewModel
) : Flow<List<PickerItem<User>>> {
    override suspend fun collect(collector: FlowCollector<List<PickerItem<User>>>) {
        flow.collect(UserItemsPickerCollector(collector, model))
    }
}
