/*
 * Builds a cached, paged stream of one conversation's media attachments with date headers between
 * them. Each page from the repository is flattened so every attachment becomes its own row,
 * carrying an expiry time and a download-prevention flag. Separator rows are then inserted
 * wherever the day changes. The account and conversation ids are resolved once, at construction,
 * and reused for every lookup.
 */
package com.jalroro.kakaowork.ui.conversation.contents.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.flatMap
import androidx.paging.insertSeparators

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.MediaAttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.internal.getExpiresAt

import java.time.Duration

import com.jalroro.kakaowork.util.Util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConvoMediaContentsViewModel(
    convoContentRepository: ConvoContentRepository,
    private val getFileRetentionPeriod: GetFileRetentionPeriodUseCase,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * Construction fails with IllegalArgumentException when "convo_id" is absent from the saved
     * state, so a conversation id is always present.
     */
    val convoId: Long = kotlin.requireNotNull(savedStateHandle.get<Long>("convo_id"))

    val mediasPagingFlow: Flow<PagingData<Content>> = convoContentRepository.getConversationMediaContents(foregroundAccountId, convoId).flow
        .map { mediaPagingData ->
            val retentionPeriod = getFileRetentionPeriod(foregroundAccountId, convoId)
            // The retention period is fetched once per PagingData emission and shared by every
            // item in it.
            mediaPagingData
                .flatMap { media ->
                    val result = getPreventDownloadResultTypeUseCase(
                        foregroundAccountId,
                        convoId,
                        media.messageId,
                        media.userId
                    )
                    // Only PreventGridDownload marks an item as secured; every other result type
                    // yields false.
                    val isSecurity = result == SpaceProperty.PreventDownloadResultType.PreventGridDownload
                    // A media entry with three attachments yields three rows that share the same
                    // media, expiry and flag.
                    media.items.map {
                        Content.MediaItem(media, it, getExpiresAt(media.insertedTime.toLong(), retentionPeriod), isSecurity)
                    }
                }
                // Date header before the first item and wherever the day changes
                .insertSeparators { before, after ->
                    when {
                        // With no following item there is no trailing header.
                        after == null -> null
                        // The first item always gets a header carrying its own time.
                        before == null -> Content.DateItem(after.media.insertedTime)
                        // toDays() truncates, so only a whole-day gap gives a header; checking for
                        // nonzero rather than positive handles either sort order.
                        Duration.between(
                            Util.getDayOfDateTime(Util.toLocalDateSecondTime(before.media.insertedTime)),
                            Util.getDayOfDateTime(Util.toLocalDateSecondTime(after.media.insertedTime))
                        ).toDays() != 0L -> Content.DateItem(after.media.insertedTime)
                        else -> null
                    }
                }
        }.cachedIn(viewModelScope)

    /**
     * The two row kinds that share one paged list.
     */
    sealed class Content {
        data class DateItem(val insertedTime: Int) : Content()
        data class MediaItem(
            val media: MediaDto,
            val attachment: MediaAttachmentDto,
            val expireAt: Long,
            val isSecurity: Boolean
        ) : Content()
    }
}
