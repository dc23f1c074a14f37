package com.kakao.agit.viewmodel.thread

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.R
import com.kakao.agit.AppLog
import com.kakao.agit.model.Mention
import com.kakao.agit.model.wall.WallMessage
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.agit.retrofit.api.WallApi
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.TimeUnit

/**
 * A post's thread: the post of board boardId with id messageId, and its comments, read from the server
 * (refresh), and what the thread's menu does to the post (pin, comments open or closed, delete).
 */
class ThreadViewModel(val boardId: Long, val messageId: Long) : ViewModel() {

    /** What the screen must do once, apart from showing rows. */
    enum class Affair { RetryRefresh, CommentWrote, PinCountExceeded }

    val wallApi: WallApi get() = ServiceLocator.wallApi
    private val groupsApi: GroupsApi get() = AgitRetrofit.groupsApi

    private val disposables = CompositeDisposable()

    /** The post, as row 0 shows it. */
    val wallMessageSubject: BehaviorSubject<ThreadItem> = BehaviorSubject.create()

    /** The comments, oldest first; each refresh emits them all. */
    val commentsSubject: BehaviorSubject<List<ThreadItem>> = BehaviorSubject.create()

    /** The list's progress bar, while the thread is read. */
    val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The waiting dialog, while a change the user asked for is sent. */
    val progressDialogSubject: PublishSubject<Boolean> = PublishSubject.create()

    val affairs: PublishSubject<Affair> = PublishSubject.create()

    /** Emits once the post is deleted. */
    val deleteSubject: PublishSubject<Unit> = PublishSubject.create()

    /** The mention typed in the comment field and whether its '@' starts a word (AgitEditText). */
    val mentionQuerySubject: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()

    /** Messages (string resources) to show once as a toast. */
    val toastMessageChannel = Channel<Int>(Channel.UNLIMITED)

    private var members: List<Mention>? = null

    fun currentWallMessage(): WallMessage? = wallMessageSubject.value?.wallMessage

    fun postItem(): ThreadItem =
        wallMessageSubject.value ?: throw IllegalStateException("the post of thread $messageId is not read yet")

    fun comments(): List<ThreadItem> = commentsSubject.value.orEmpty()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Reads the post and its comments again. showProgress shows the list's progress bar meanwhile; a failure asks the
     * screen to offer a retry.
     */
    fun refresh(showProgress: Boolean) {
        add(wallApi.getThread2(messageId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { if (showProgress) progressSubject.onNext(true) }
            .doFinally { progressSubject.onNext(false) }
            .subscribe({ result ->
                val post = result.wallMessage ?: return@subscribe
                wallMessageSubject.onNext(ThreadItem(post, this))
                commentsSubject.onNext(result.childMessages.orEmpty().map { ThreadItem(it, this) })
            }, { error ->
                AppLog.logError(error)
                affairs.onNext(Affair.RetryRefresh)
            }))
    }

    /**
     * The board's members whose name holds the mention typed, for the comment field's drop-down, with the keyword
     * typed. An '@' inside a word (preceding false) lists none. The members are read once per thread.
     */
    fun observChangedMentionList(): Observable<Pair<String, List<Mention>>> =
        mentionQuerySubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .switchMap { (query, preceding) ->
                if (!preceding) {
                    Observable.just(query to emptyList())
                } else {
                    boardMembers().map { list ->
                        query to list.filter { it.displayName.orEmpty().contains(query, ignoreCase = true) }
                    }.onErrorReturn { error ->
                        AppLog.logError(error)
                        query to emptyList<Mention>()
                    }
                }
            }

    private fun boardMembers(): Observable<List<Mention>> {
        members?.let { return Observable.just(it) }
        return groupsApi.getMembers(boardId, 0L)
            .subscribeOn(Schedulers.io())
            .map { result -> result.members.orEmpty().map { Mention(it) } }
            .doOnNext { members = it }
    }

    /** Shows the waiting dialog from subscribing until the request ends. */
    fun <T : Any> applyWaitingDialog(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream
            .doOnSubscribe { progressDialogSubject.onNext(true) }
            .doFinally { progressDialogSubject.onNext(false) }
    }

    /** A comment was posted: the screen resets its editor and the thread is read again. */
    fun onCommentPosted() {
        affairs.onNext(Affair.CommentWrote)
        refresh(false)
    }

    fun onCommentPostFailed(error: Throwable) {
        AppLog.logError(error)
        toastMessageChannel.trySend(R.string.workboard_error_message_for_unknown)
    }

    /**
     * Pins the post on its board. The server refuses a pin past the board's limit (HTTP 422): the screen says so.
     */
    fun addPin() {
        change(wallApi.pinMessage(messageId).map { }) { error ->
            if ((error as? com.kakao.agit.retrofit.RetrofitException)?.response?.code == 422) {
                affairs.onNext(Affair.PinCountExceeded)
                true
            } else {
                false
            }
        }
    }

    fun removePin() = change(wallApi.unpinMessage(messageId).map { })

    fun openComments() = change(wallApi.openComments(messageId).map { })

    fun closeComments() = change(wallApi.closeComments(messageId).map { })

    fun deleteMessage(id: Long) {
        add(wallApi.deleteMessage(id)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .compose(applyWaitingDialog())
            .subscribe({ deleteSubject.onNext(Unit) }, { error ->
                AppLog.logError(error)
                toastMessageChannel.trySend(R.string.workboard_error_message_for_unknown)
            }))
    }

    /**
     * Sends a change to the post with the waiting dialog, then reads the thread again; handled tells whether a
     * failure was already told to the screen, else a toast tells it.
     */
    private fun change(request: Single<Unit>, handled: (Throwable) -> Boolean = { false }) {
        add(request
            .subscribeOn(Schedulers.io())
            .toObservable()
            .compose(applyWaitingDialog())
            .subscribe({ refresh(false) }, { error ->
                AppLog.logError(error)
                if (!handled(error)) {
                    toastMessageChannel.trySend(R.string.workboard_error_message_for_unknown)
                }
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
