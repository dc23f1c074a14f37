/*
 * Exposes a flow of join events as a flow of member changes; every collect call collects the
 * source through a JoinedMemberCollector, which fills only the joined side.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.JoinedForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinedMemberFlow(
    private val flow: Flow<JoinedForConvoChRecv>
) : Flow<ChangedConvoMember> {
    override suspend fun collect(collector: FlowCollector<ChangedConvoMember>) {
        flow.collect(JoinedMemberCollector(collector))
    }
}
