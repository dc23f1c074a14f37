/*
 * Adapts an untyped upstream flow into a flow of conversation picker item lists, handing each
 * upstream value to ConvoItemsCollector.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvoItemsFlow(
    private val flow: Flow<*>,
    private val conversations: Deferred<List<Conversation>>,
    private val model: ShareViewModel
) : Flow<List<PickerItem<Conversation>>> {

    override suspend fun collect(collector: FlowCollector<List<PickerItem<Conversation>>>) {
        // A new ConvoItemsCollector is created on every collect call.
        flow.collect(ConvoItemsCollector(collector, conversations, model))
    }
}
