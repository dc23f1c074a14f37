/*
 * Holds a conversation notice's UI state as LiveData fields plus a BehaviorRelay of ViewState, and
 * sends read and fold-state updates to NoticeRepository. The current notice is read back from the
 * relay's latest value, so fold-state updates act on the last Fold or Unfold state pushed. Both
 * repository calls need conversationId, which requires conversation to be set first.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jalroro.kakaowork.domain.analytics.AnalyticsTracker2
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.domain.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.NoticeRepository
import com.jalroro.kakaowork.domain.usecase.conversation.CommitUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserUseCase
import com.jalroro.kakaowork.ui.BaseViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import org.koin.core.inject

import timber.log.Timber

class NoticeViewModel(
  private val noticeRepository: NoticeRepository,
  private val conversationRepository: ConversationRepository,
  private val commitUseCase: CommitUseCase
) : BaseViewModel() {

  /**
   * Resolves a GetUserUseCase from Koin lazily, on first access of its value.
   */
  private val noticeRepositoryLazy = inject<GetUserUseCase>()

  /**
   * Lazily resolves the AnalyticsTracker2 exposed through conversationUseCase.
   */
  private val conversationUseCaseLazy = inject<AnalyticsTracker2>()

  val noticeTitle = MutableLiveData<String>()

  val noticeLoading = MutableLiveData(false)

  val foldVisible = MutableLiveData<Boolean>()

  val unfoldVisible = MutableLiveData<Boolean>()

  val showNotice = MutableLiveData<Boolean>()

  val noticeDate = MutableLiveData<String>()

  val viewStateSubject = BehaviorRelay.create<ViewState>()

  private var conversation: Conversation? = null

  private var foldDisposable: Disposable? = null
  private var unfoldDisposable: Disposable? = null

  /**
   * This is null before any state is pushed, or when the latest state is neither Fold nor Unfold.
   */
  val currentNotice: RecentNotice?
    get() {
      val viewState = viewStateSubject.value
      return when (viewState) {
        is ViewState.Fold -> viewState.notice
        is ViewState.Unfold -> viewState.notice
        else -> null
      }
    }

  val conversationUseCase: AnalyticsTracker2
    get() = conversationUseCaseLazy.value

  val conversationId: Long
    get() {
      // Throws IllegalArgumentException when no conversation is set, so callers fail before any
      // request is sent.
      require(conversation != null) { "must not be null" }
      return conversation!!.id
    }

  fun markNoticeRead(recentNotice: RecentNotice) {
    // Only new notices trigger a request. Errors are logged with Timber, and the subscription is
    // kept in compositeDisposable.
    if (recentNotice.isNew()) {
      noticeRepository.readNotice(conversationId)
        .subscribeBy(onError = Timber::e)
        .addTo(compositeDisposable)
    }
  }

  fun updateNoticeFoldState(state: NoticeFoldState?) {
    // Does nothing when there is no current notice. A null state is passed through to the
    // repository unchanged.
    currentNotice?.let {
      noticeRepository.updateFoldState(conversationId, it.notice, state)
        .subscribeBy(onError = Timber::e)
        .addTo(compositeDisposable)
    }
  }
}
