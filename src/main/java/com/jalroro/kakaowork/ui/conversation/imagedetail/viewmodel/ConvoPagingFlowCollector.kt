/*
 * Turns each page of media records into image metadata entries before passing it on. For each page
 * it reads the foreground account, the conversation's file retention period and its secret flag
 * once, then expands every record into one entry per contained item.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.paging.PagingData
import androidx.paging.flatMap
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.internal.getExpiresAt
import kotlinx.coroutines.flow.FlowCollector

internal class ViewerImageFlowCollector(
    private val collector: FlowCollector<PagingData<ImageDetailItem>>,
    private val model: ImageDetailViewModel,
    private val convo: ImageDetailViewModel.Convo,
) : FlowCollector<PagingData<MediaDto>> {
    override suspend fun emit(value: PagingData<MediaDto>) {
        val accountId = model.accountRepository.getForegroundAccountId()
        accountId.requireNotNull()
        val fileRetentionPeriod = model.getFileRetentionPeriod(model.foregroundAccountId, convo.conversationId)
        val isSecretConvo = model.conversationRepository.getConversation(accountId, convo.conversationId).isSecret
        // flatMap lets one record become several entries, so a record with three items yields
        // three ImageMeta entries, indexed 0, 1 and 2, that share one expiry time.
        val data: PagingData<ImageDetailItem> = value.flatMap { mediaDto ->
            val expiresAt = getExpiresAt(mediaDto.insertedTime.toLong(), fileRetentionPeriod)
            mediaDto.items.mapIndexed { index, item ->
                val preventDownloadResultType = model.getPreventDownloadResultTypeUseCase(accountId, convo.conversationId, mediaDto.messageId, null)
                ImageMeta(convo.conversationId, mediaDto, index, expiresAt,
                    preventDownloadResultType == SpaceProperty.PreventDownloadResultType.PreventGridDownload, !isSecretConvo)
            }
        }

        collector.emit(data)
    }
}
