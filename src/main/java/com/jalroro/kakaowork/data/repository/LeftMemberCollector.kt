/*
 * Turns each leave event into a member change whose joined list is empty and whose left list holds
 * the event's userIds, then emits it downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.LeftForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember
import kotlinx.coroutines.flow.FlowCollector

internal class LeftMemberCollector<T>(
    private val collector: FlowCollector<ChangedConvoMember>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val left = (value as LeftForConvoChRecv).userIds
        collector.emit(ChangedConvoMember(emptyList(), left))
    }
}
