package com.kakao.agit.viewmodel.feed

import androidx.lifecycle.viewModelScope
import com.kakao.agit.SessionHolder
import com.kakao.agit.model.Group
import com.kakao.agit.model.User
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.viewmodel.post.PostPagingViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The posts of one board ([group]), a page at a time, as the rows the board screen shows: each loaded page
 * replaces [mutableItems] with the posts so far; the screen puts a post just written ahead of them.
 */
class GroupFeedViewModel(var group: Group) : PostPagingViewModel() {
    /** The rows shown; null before the first page. */
    val mutableItems = MutableStateFlow<List<ContentItem>?>(null)

    val feedItems: StateFlow<List<ContentItem>?> = mutableItems

    val currentUser: User
        get() = SessionHolder.getInstance().currentUser

    /** The kind of post a board's feed holds: the write screen's default ("type" extra 0). */
    val postType: Int = 0

    init {
        viewModelScope.launch {
            contentList.collect { posts -> mutableItems.value = posts.orEmpty().map { ContentItem(it, currentUser) } }
        }
    }

    override fun firstPage(query: String) = AgitRetrofit.feedsApi.getGroupPosts(group.id, query)
}
