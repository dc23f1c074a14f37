package com.kakao.agit.viewmodel.board

import androidx.lifecycle.ViewModel
import com.kakao.agit.ErrorReporter
import com.kakao.agit.SessionHolder
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.cache.GroupCache
import com.kakao.agit.model.Category
import com.kakao.agit.model.Group
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's boards by category, in the server's category and board order, narrowed to the titles
 * holding the name typed in the search field.
 */
class BoardListViewModel : ViewModel() {
    class CategorizedGroups(val category: Category, val groups: List<Group>)

    private val disposables = CompositeDisposable()
    private val myGroups = MutableStateFlow<List<Group>?>(null)

    /** The name typed in the search field; "" shows every board. A pull to refresh sends the same name again. */
    val searchNameQueryInputs = MutableSharedFlow<String>(replay = 1).apply { tryEmit("") }

    /** The boards whose title holds the query, one entry per category; nothing before the first answer. */
    val boardGroups: Flow<List<CategorizedGroups>> =
        combine(myGroups.filterNotNull(), searchNameQueryInputs) { groups, query -> categorize(groups, query) }

    /** The user follows no board at all (whatever the query). */
    val isMyBoardEmpty: Flow<Boolean> = myGroups.map { it != null && it.isEmpty() }

    /** Asks the server for the user's boards again; a failure leaves an empty list. */
    fun refresh() {
        disposables.add(ServiceLocator.usersApi.getUserGroups(SessionHolder.getInstance().currentUser().id)
            .subscribeOn(Schedulers.io())
            .subscribe({
                myGroups.value = it.groups.orEmpty()
                GroupCache.getInstance().groups = myGroups.value
            }, {
                ErrorReporter.report(it)
                myGroups.value = myGroups.value.orEmpty()
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /** Each category with its boards whose title holds [query] (case ignored), categories in their position order. */
        fun categorize(groups: List<Group>, query: String): List<CategorizedGroups> =
            groups.filter { query.isBlank() || it.title.orEmpty().contains(query.trim(), ignoreCase = true) }
                .sortedWith(Group.CategorizedComparator)
                .groupBy { it.category?.id ?: 0 }
                .map { (_, boards) -> CategorizedGroups(boards.first().category ?: Category(), boards) }
    }
}
