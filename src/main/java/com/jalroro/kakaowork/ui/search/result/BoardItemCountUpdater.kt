package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.user.list.ConvoUserListLambda
import kotlinx.coroutines.flow.update

class BoardItemCountUpdater(private val model: SearchResultViewModel) {
    fun update(n: Int?) {
        // Inside update, so a concurrent change to _filter is retried rather than lost.
        model._filter.update { ConvoUserListLambda(n, 2).invoke(it) }
    }
}
