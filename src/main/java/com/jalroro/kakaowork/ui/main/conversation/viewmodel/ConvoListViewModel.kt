/*
 * Builds the data behind the conversation list screen, keyed by the local user's account id.
 * Whenever that id changes, the switchMap chains rebuild their streams: a conversation sync and an
 * account watch start, and conversation items are mapped from the repository. Task counts, a fixed
 * ad entry and the conversations are merged into one list with the task first and the ad second.
 * Badge totals and zero-badge conversations come from the same conversation stream, throttled to
 * 500 ms. onCreate starts shortcut generation, and sort changes are saved before they are
 * published.
 */
package com.jalroro.kakaowork.ui.main.conversation.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap

import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.task.TaskCount
import com.jalroro.kakaowork.ui.BaseViewModel

import app.common.rx.toCompletable
import app.common.rx.toObservable
import app.client.core.domain.user.UserUseCase
import app.client.core.domain.usecase.account.AccountUseCase
import app.client.core.domain.usecase.conversation.ConversationUseCase
import app.client.core.domain.usecase.conversation.LeaveConvoUseCase
import app.client.core.domain.usecase.conversation.SyncUseCase
import app.client.core.domain.usecase.conversation.TaskUseCase
import app.client.core.domain.usecase.task.TaskCountMapper
import app.client.core.domain.usecase.task.TaskRepository
import app.client.core.domain.usecase.user.GetUserUseCase
import app.client.core.ui.main.conversation.item.AdItem
import app.client.core.ui.main.conversation.item.ConversationItem
import app.client.core.ui.main.conversation.item.TaskItem
import app.client.core.ui.main.conversation.handler.AccountConvoListFunction
import app.client.core.ui.main.conversation.handler.AccountErrorHandler
import app.client.core.ui.main.conversation.handler.AccountUpdateHandler
import app.client.core.ui.main.conversation.handler.LocalUserIdMapper
import app.client.core.ui.main.conversation.handler.ShortcutErrorHandler
import app.client.core.ui.main.conversation.handler.ShortcutGenerator
import app.client.core.ui.main.conversation.handler.SyncCompleteHandler
import app.client.core.ui.main.conversation.handler.SyncErrorHandler
import app.client.core.util.ConversationsSourceObserver
import app.client.core.util.AdItemSourceObserver
import app.client.core.util.TaskItemSourceObserver
import app.client.core.util.toLiveData
import app.client.core.view.list.item.ConvoListItem

import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import java.util.concurrent.TimeUnit

class ConvoListViewModel : BaseViewModel(), LifecycleObserver, KoinComponent {

    private val userUseCase by inject<UserUseCase>()

    private val accountUseCase by inject<AccountUseCase>()
    private val conversationUseCase by inject<ConversationUseCase>()
    private val syncUseCase by inject<SyncUseCase>()
    private val taskRepository by inject<TaskRepository>()

    private val localUserUseCase by inject<GetUserUseCase>()

    private val taskUseCase by inject<TaskUseCase>()
    private val taskItemUseCase by inject<LeaveConvoUseCase>()

    /**
     * Every switchMap below depends on this id, so a new id tears down and rebuilds each of those
     * streams.
     */
    val accountId =
        localUserUseCase.bindLocalUser().map(LocalUserIdMapper).toLiveData()

    /**
     * The sync and the account watch run as side effects and are added to compositeDisposable.
     * Only the last expression is returned as the LiveData value.
     */
    val conversations = accountId.switchMap { uid ->
        syncUseCase.convoRepository.syncConvoList(uid)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = SyncErrorHandler,
                onComplete = SyncCompleteHandler
            )
            .addTo(compositeDisposable)

        accountUseCase.observeAccount().toObservable()
            .subscribeBy(
                onError = AccountErrorHandler,
                onNext = AccountUpdateHandler(this)
            )
            .addTo(compositeDisposable)

        // This drops a list equal to the previous one, which depends on how ConversationItem
        // defines equality.
        conversationUseCase.observeConvoList(uid)
            .map { convos -> convos.map { ConversationItem(uid, it) } }
            .distinctUntilChanged()
            .toLiveData()
    }

    /**
     * This is written only by setSortType, and only after the update has been saved; observers
     * read it through sortTypeLive.
     */
    private val sortType = MutableLiveData<ConvoSortType>()
    val sortTypeLive: LiveData<ConvoSortType> = sortType

    /**
     * Starting with AdItem(false) means the ad slot already holds a value before any other source
     * emits.
     */
    val adItem = MutableLiveData(AdItem(false))

    /**
     * A failure in getTaskCount or TaskCountMapper becomes TaskCount(0, 0), shown as zero open and
     * zero closed, so the publisher does not pass that error to LiveDataReactiveStreams.
     */
    val taskItem = accountId.switchMap {
            LiveDataReactiveStreams.fromPublisher(
                taskRepository.dataSource.getTaskCount()
                    .map(TaskCountMapper)
                    .onErrorReturnItem(TaskCount(0, 0))
                    .map { TaskItem(it.open, it.close) }
                    .toFlowable()
            )
    }

    /**
     * Each source gets its own observer, which receives all three sources, the result and the
     * combiner. For example, three conversations produce five items: the task, the ad, then the
     * three conversations.
     */
    val combinedList = run {
        val combiner = { task: TaskItem, ad: AdItem, convos: List<ConversationItem> ->
            listOf<ConvoListItem>(task, ad) + convos
        }

        val result = MediatorLiveData<List<ConvoListItem>>()
        result.addSource(taskItem, TaskItemSourceObserver(taskItem, adItem, conversations, result, combiner))
        result.addSource(adItem, AdItemSourceObserver(taskItem, adItem, conversations, result, combiner))
        result.addSource(conversations, ConversationsSourceObserver(taskItem, adItem, conversations, result, combiner))
        result
    }

    /**
     * Conversations whose badge count is zero, emitted at most
     * every 500 ms and only when the list changes.
     */
    val zeroBadgeConversations: LiveData<List<Conversation>> = accountId.switchMap { uid ->
        conversationUseCase
            .observeConvoList(uid)
            .map { convos ->
                convos.filter { convo -> convo.badgeCount == 0 }
            }
            .throttleLast(500, TimeUnit.MILLISECONDS)
            .toLiveData()
            .distinctUntilChanged()
    }

    /**
     * For example, badges of 2, 0 and 3 give 5. throttleLast passes only the last total in each
     * 500 ms window. Unlike zeroBadgeConversations, equal totals are not filtered out here.
     */
    val badgeCount: LiveData<Int> = accountId.switchMap { uid ->
        conversationUseCase.observeConvoList(uid)
            .map { convos ->
                convos.sumBy { it.badgeCount }
            }
            .throttleLast(500, TimeUnit.MILLISECONDS)
            .toLiveData()
    }

    /**
     * This returns the injected TaskUseCase instance as is.
     */
    fun getTaskUseCase() = taskUseCase

    /**
     * On failure the error is only logged and sortType keeps its old value. postValue is used
     * because the completion may arrive off the main thread.
     */
    fun setSortType(type: ConvoSortType) {
        accountUseCase.run {
            val account = getAccount()

            accountRepository.updateSortType(account, type)
                .toCompletable()
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onComplete = { sortType.postValue(type) }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * This takes the local user once and expands it into an observable through
     * AccountConvoListFunction. switchMapCompletable cancels the shortcut generation still running
     * when a new value arrives, and all of this work runs on the io scheduler.
     */
    override fun onCreate() {
        super.onCreate()

        localUserUseCase
            .getLocalUser()
            .flatMapObservable(AccountConvoListFunction(this))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .switchMapCompletable(ShortcutGenerator)
            .subscribeBy(onError = ShortcutErrorHandler)
            .addTo(compositeDisposable)
    }
}
