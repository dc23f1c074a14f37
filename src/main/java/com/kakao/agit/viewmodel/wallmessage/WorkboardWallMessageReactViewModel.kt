package com.kakao.agit.viewmodel.wallmessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.agit.AppUtils
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Member
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The members who reacted to one post (WorkboardWallMessageReactActivity): the pair of those who liked it and those
 * who disliked it, as the server answers the post's feedbacks.
 */
class WorkboardWallMessageReactViewModel(private val messageId: Long) : ViewModel() {
    private val members = MutableStateFlow<Pair<List<Member>, List<Member>>?>(null)
    val reactMembers: Flow<Pair<List<Member>, List<Member>>> = members.filterNotNull()

    init {
        viewModelScope.launch {
            try {
                val result = ServiceLocator.wallApi.getFeedbacks(messageId).await()
                members.value = result.likeMember.orEmpty() to result.dislikeMember.orEmpty()
            } catch (e: Exception) {
                AppUtils.handleThrowable(e)
            }
        }
    }
}
