/*
 * Exposes a flow of leave events as member changes; each collect call collects the source through
 * a LeftMemberCollector, which fills only the left side.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.LeftForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LeftMemberFlow(
    private val flow: Flow<LeftForConvoChRecv>
) : Flow<ChangedConvoMember> {
    override suspend fun collect(collector: FlowCollector<ChangedConvoMember>) {
        flow.collect(LeftMemberCollector(collector))
    }
}
