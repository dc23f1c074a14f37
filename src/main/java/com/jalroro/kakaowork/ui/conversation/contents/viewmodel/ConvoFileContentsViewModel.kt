/*
 * Builds the paged list of files shared in one conversation, with date headers between them, and
 * turns forwarding outcomes into one-shot events for the screen. The account and conversation ids
 * are fixed when the ViewModel is built, and every page and action uses them. Each paged emission
 * fetches the retention period once, then gives each file its uploader, expiry time and
 * download-prevention flag. Pages are cached in viewModelScope, so collecting again reuses the
 * loaded data. The extension functions in the other files use the same ids, repositories and event
 * flow.
 */
package com.jalroro.kakaowork.ui.conversation.contents.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.file.FileActionResult
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.message.DeniedExtensionException
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.internal.getExpiresAt
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.conversation.FileDownloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

import com.jalroro.kakaowork.util.Util

import java.time.Duration

class ConvoFileContentsViewModel(
	val conversationRepository: ConversationRepository,
	val fileDownloader: FileDownloader,
	val fileUseCaseFactory: FileUseCase.Factory,
	val createForwardItemUseCase: CreateForwardItemUseCase,
	val userRepository: UserRepository,
	val accountRepository: AccountRepository,
	// #region Security
	val getFileRetentionPeriod: GetFileRetentionPeriodUseCase,
	val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
	// #endregion
	convoContentRepository: ConvoContentRepository,
	savedStateHandle: SavedStateHandle,
) : ViewModel() {
	val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()
	/**
	 * The value is read as Number so either an Int or a Long saved under convo_id works; a missing
	 * key throws, so the ViewModel cannot be built without it.
	 */
	val convoId = requireNotNull(savedStateHandle.get<Number>("convo_id")).toLong()

	/**
	 * One extra buffer slot lets tryEmit succeed without suspending while one event waits for the
	 * collector; with replay at zero, events sent while nothing collects are not kept.
	 */
	val _event = MutableSharedFlow<Event>(
		extraBufferCapacity = 1,
	)
	val event = _event.asSharedFlow()

	val filesPagingFlow: Flow<PagingData<Content>> = Pager(
		PagingConfig(
			pageSize = 50,
			enablePlaceholders = true,
		)
	) {
		convoContentRepository.getConversationFileContents(foregroundAccountId, convoId)
	}.flow.map { pagingData ->
		val retentionTime = getFileRetentionPeriod(foregroundAccountId, convoId)
		pagingData.map { dto: FileDto ->
			val resultTypeUseCase =
				getPreventDownloadResultTypeUseCase(
					foregroundAccountId,
					convoId,
					dto.messageId,
					dto.userId
				)
			// isSecurity is true only for PreventGridDownload; any other result type leaves the
			// file downloadable from the grid.
			Content.FileItem(
				dto,
				user = userRepository.getUser(foregroundAccountId, dto.userId),
				expireAt = getExpiresAt(dto.insertedTime.toLong(), retentionTime),
				isSecurity = resultTypeUseCase == SpaceProperty.PreventDownloadResultType.PreventGridDownload,
			)
		}.insertSeparators { before: Content.FileItem?, after: Content.FileItem? ->
			when {
				// Returning null after the last item means the list never ends with a header.
				after == null -> null
				// The first loaded item always gets a header carrying its own date.
				before == null -> {
					Content.DateItem(
						insertedTime = after.file.insertedTime,
					)
				}
				else -> {
					// A date header goes between files inserted on different days
					val differenceDay = Duration.between(
						Util.getDayOfDateTime(Util.toLocalDateSecondTime(before.file.insertedTime)),
						Util.getDayOfDateTime(Util.toLocalDateSecondTime(after.file.insertedTime))
					).toDays()
					// Only a difference of exactly zero suppresses the header, so a negative count
					// from newest-first ordering still adds one.
					when (differenceDay == 0.toLong()) {
						true -> null
						else -> Content.DateItem(
							insertedTime = after.file.insertedTime,
						)
					}
				}
			}
		}
	}.cachedIn(viewModelScope)

	/**
	 * Non-positive ids return without emitting anything. Otherwise a non-null item emits
	 * CreateForwardItem, a null result emits ForwardFailed, DeniedExtensionException emits
	 * DeniedUpload, and any other exception emits ForwardFailed.
	 */
	suspend fun forward(dto: FileDto) {
		if (convoId <= 0L || dto.messageId <= 0L) return

		runCatching {
			withLoading { createForwardItemUseCase(foregroundAccountId, convoId, dto.messageId) }
		}.onSuccess {
			if (it != null) _event.tryEmit(Event.CreateForwardItem(convoId, dto.messageId, it))
			else _event.tryEmit(Event.ForwardFailed)
		}.onFailure {
			if (it is DeniedExtensionException) {
				_event.tryEmit(Event.DeniedUpload)
			} else {
				_event.tryEmit(Event.ForwardFailed)
			}
		}
	}

	/**
	 * These are the rows of the paged list; each DateItem holds the insertedTime of the file that
	 * follows it.
	 */
	sealed class Content {
		data class FileItem(
			val file: FileDto,
			val user: User,
			// #region Security
			val expireAt: Long,
			val isSecurity: Boolean,
			// #endregion
		) : Content()

		data class DateItem(val insertedTime: Int) : Content()
	}

	sealed interface Event {
		data class CreateForwardItem(
			val conversationId: Long,
			val messageId: Long,
			val item: ForwardItem,
		) : Event

		object DeniedUpload : Event
		object ForwardFailed : Event
		/**
		 * This event is emitted by openOrDownloadFile after a file action has been resolved.
		 */
		data class FileDownloadAction(
			val fileActionResult: FileActionResult,
			val item: FileDto
		) : Event
	}
}
