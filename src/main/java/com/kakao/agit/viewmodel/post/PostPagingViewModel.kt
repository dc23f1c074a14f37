package com.kakao.agit.viewmodel.post

import androidx.lifecycle.ViewModel
import com.kakao.agit.AppLog
import com.kakao.agit.model.wall.WallMessage
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.retrofit.api.FeedsResult
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A list of posts the server gives a page at a time: [refresh] loads the first page for the query last sent on
 * [querySubject], [loadMore] the page the last one named ([pageCursor]), appended. Each load ends in one emission of
 * [contentList] (the list so far, unchanged when it failed), so a refresh spinner always stops.
 */
abstract class PostPagingViewModel : ViewModel() {
    /** The address of the page after those shown; null before the first page and after the last. */
    var pageCursor: String? = null

    /** A new search: its first page is loaded. */
    val querySubject: PublishSubject<String> = PublishSubject.create()

    /** True while a page loads. */
    val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val posts = MutableSharedFlow<List<WallMessage>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val contentList: SharedFlow<List<WallMessage>?> = posts

    private val disposables = CompositeDisposable()
    private var shown: List<WallMessage> = emptyList()
    private var query = ""
    private var loading: Disposable? = null

    init {
        disposables.add(querySubject.subscribe {
            query = it
            refresh()
        })
    }

    /** The first page of posts matching [query]. */
    protected abstract fun firstPage(query: String): Single<FeedsResult>

    fun refresh() {
        pageCursor = null
        load(firstPage(query), append = false)
    }

    /** The next page, when there is one and none is loading. */
    fun loadMore() {
        val next = pageCursor ?: return
        if (loading?.isDisposed == false) return
        load(AgitRetrofit.feedsApi.getPage(next), append = true)
    }

    private fun load(request: Single<FeedsResult>, append: Boolean) {
        loading?.dispose()
        loading = request
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { progressSubject.onNext(true) }
            .doFinally { progressSubject.onNext(false) }
            .subscribe({ result ->
                pageCursor = result.nextUrl?.takeIf { it.isNotEmpty() }
                val page = result.wallMessages.orEmpty()
                shown = if (append) shown + page else page
                posts.tryEmit(shown)
            }, { error ->
                AppLog.logError(error)
                posts.tryEmit(shown)
            })
            .also(disposables::add)
    }

    /** A subscription that ends with this list. */
    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
