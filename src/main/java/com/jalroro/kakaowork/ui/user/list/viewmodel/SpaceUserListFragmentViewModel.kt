/*
 * Holds the search query for a space user list and exposes it through searchQueryPublisher. The
 * query object is built once, from an empty string, when the view model is constructed.
 */
package com.jalroro.kakaowork.ui.user.list.viewmodel

import com.jalroro.kakaowork.ui.BaseViewModel
import e.f.b.b_2
import app.main.core.domain.space.user.usecase.UsersPagedUseCase
import app.main.core.ui.user.search.IsSearchQueryable
import r.b.c.f_2

class SpaceUserListFragmentViewModel(private val usersPagedUseCase: UsersPagedUseCase) : BaseViewModel(), IsSearchQueryable, f_2 {

    private var searchQuery = b_2.h0("")
    /**
     * Returns the same searchQuery instance on every read, so all subscribers share one query
     * source.
     */
    override val searchQueryPublisher: io.reactivex.functions.f_2<String>
        get() = searchQuery

}
