package com.kakao.agit.viewmodel.post

import com.kakao.agit.retrofit.AgitRetrofit

/** The signed-in user's posts, mentions, team mentions or bookmarks: the feed of [requestType] (ContentType). */
class MainContentViewModel(private val requestType: String) : PostPagingViewModel() {
    override fun firstPage(query: String) = AgitRetrofit.feedsApi.getFeeds(requestType, query)
}
