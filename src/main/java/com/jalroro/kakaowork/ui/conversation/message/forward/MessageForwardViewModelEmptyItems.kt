/*
 * Sends one empty list of conversation picker items to the collector, suspending until the
 * collector has taken it.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal suspend fun FlowCollector<List<PickerItem<Conversation>>>.emitEmptyItems() {
    emit(emptyList())
}
