/*
 * Exposes stored notice rows as RecentNotice values. Each collect call wraps the given collector
 * in a new RecentNoticeFlowCollector and starts collecting the source, so the flow is cold.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentNoticeFlow(
    private val source: Flow<RecentNoticeEntity>,
    private val repository: NoticeRepositoryImpl
) : Flow<RecentNotice> {
    override suspend fun collect(collector: FlowCollector<RecentNotice>) {
        source.collect(RecentNoticeFlowCollector(collector, repository))
    }
}
