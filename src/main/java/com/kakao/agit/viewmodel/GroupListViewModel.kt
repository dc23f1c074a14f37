package com.kakao.agit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.agit.ErrorReporter
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Group
import com.kakao.agit.model.Groups
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The boards the server finds for the typed name, in the chosen order; the list's end asks for the
 * next page ([refreshEvent]) while the server names one.
 */
class GroupListViewModel : ViewModel() {
    enum class Order { Created, Member, Alphabetical }

    private val disposables = CompositeDisposable()
    private var order = Order.Created
    private var nextUrl: String? = null

    /** The name typed in the search field. */
    val query = MutableStateFlow("")

    /** Set when the list reaches its end: the next page is asked for. */
    val refreshEvent = MutableStateFlow(false)

    private val mutableGroups = MutableStateFlow<List<Group>?>(null)

    /** The boards found so far; null before the first answer. */
    val groups: StateFlow<List<Group>?> = mutableGroups

    init {
        query.drop(1).onEach { refresh() }.launchIn(viewModelScope)
        refreshEvent.filter { it }.onEach {
            refreshEvent.value = false
            nextUrl?.let { url -> load(ServiceLocator.groupsApi.getGroupsByUrl(url), mutableGroups.value.orEmpty()) }
        }.launchIn(viewModelScope)
    }

    fun sortBy(order: Order) {
        this.order = order
        refresh()
    }

    /** Asks for the first page of boards again, for the query and order as they are. */
    fun refresh() {
        load(ServiceLocator.groupsApi.searchGroups(query.value, order.name.lowercase(), null), emptyList())
    }

    private fun load(page: Observable<Groups>, before: List<Group>) {
        disposables.clear()
        disposables.add(page.subscribeOn(Schedulers.io())
            .subscribe({
                nextUrl = it.nextUrl
                mutableGroups.value = before + it.groups.orEmpty()
            }, {
                ErrorReporter.report(it)
                mutableGroups.value = before
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
