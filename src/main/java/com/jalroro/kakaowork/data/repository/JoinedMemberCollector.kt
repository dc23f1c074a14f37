/*
 * Turns each join event into a member change whose joined list holds the event's userIds and whose
 * left list is empty, then emits it downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.JoinedForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember
import kotlinx.coroutines.flow.FlowCollector

internal class JoinedMemberCollector<T>(
    private val collector: FlowCollector<ChangedConvoMember>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val joined = (value as JoinedForConvoChRecv).userIds
        collector.emit(ChangedConvoMember(joined, emptyList()))
    }
}
