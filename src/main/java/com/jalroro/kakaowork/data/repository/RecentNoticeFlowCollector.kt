/*
 * Copies each stored notice row field by field into a RecentNotice and emits it downstream, one
 * emission per row in source order. No value is changed, so the fold state and isNew flag reach
 * observers exactly as stored.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import kotlinx.coroutines.flow.FlowCollector

internal class RecentNoticeFlowCollector(
    private val downstream: FlowCollector<RecentNotice>,
    private val repository: NoticeRepositoryImpl,
) : FlowCollector<RecentNoticeEntity> {
    override suspend fun emit(value: RecentNoticeEntity) {
        downstream.emit(
            RecentNotice(
                noticeId = value.noticeId,
                accountId = value.accountId,
                conversationId = value.conversationId,
                text = value.text,
                sourceMessageId = value.sourceMessageId,
                createTime = value.createTime,
                noticeFold = value.noticeFold,
                isNew = value.isNew
            )
        )
    }
}
