package com.kakao.agit.viewmodel.post

import com.kakao.agit.retrofit.AgitRetrofit
import io.reactivex.subjects.BehaviorSubject

/** The posts of one messenger user ([kwId]), and that user's name once the screen has fetched the user. */
class UserPostViewModel(val kwId: Long) : PostPagingViewModel() {
    val name: BehaviorSubject<String> = BehaviorSubject.create()

    var nextPageKey by ::pageCursor

    val searchQuery get() = querySubject

    val contents get() = contentList

    override fun firstPage(query: String) = AgitRetrofit.feedsApi.getUserPosts(kwId, query)
}
