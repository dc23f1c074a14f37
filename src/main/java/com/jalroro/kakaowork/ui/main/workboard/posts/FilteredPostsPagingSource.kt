/*
 * Pages posts by delegating to one repository paging source, which is picked once at construction
 * from the filter type. Both getRefreshKey and load go straight to that source, so keys and
 * results are exactly what it returns.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.domain.repository.WorkboardRepository

/**
 * Pages the posts of the given type: the user's posts, the signed-in user's own, or the bookmarks.
 */
class FilteredPostsPagingSource(
    type: FilteredPostsType,
    userId: Long,
    workboardRepository: WorkboardRepository,
    accountId: AccountId,
) : PagingSource<String, PostDto>() {
    private val source = when (type) {
        // Only OTHER_POST uses userId. The other two types ignore it.
        FilteredPostsType.OTHER_POST -> workboardRepository.getUserPosts(accountId, userId)
        FilteredPostsType.MY_POST -> workboardRepository.getMyPosts(accountId)
        FilteredPostsType.BOOKMARK -> workboardRepository.getBookmarkPosts(accountId)
    }

    override fun getRefreshKey(state: PagingState<String, PostDto>): String? = source.getRefreshKey(state)

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PostDto> = source.load(params)
}
