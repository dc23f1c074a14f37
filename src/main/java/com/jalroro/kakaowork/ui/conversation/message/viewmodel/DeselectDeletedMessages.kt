/*
 * Removes from the view model's selection set the ids of every message in the given entries that
 * is held by a MessageHolder and passes a KeywordAlarmFilter built from the model.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmFilter

internal fun deselectDeletedMessages(model: MessageListViewModel, messages: List<MessageEntry>) {
    messages.asSequence()
        .filterIsInstance<MessageHolder>()
        .map { it.message }
        .filter(KeywordAlarmFilter(model))
        .map { it.id }
        .toSet()
        .let { selectedIds ->
            selectedIds.takeIf { it.isNotEmpty() }?.let { set ->
                model._selections.value = model._selections.value - set
            }
        }
}
