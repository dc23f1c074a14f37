package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.profile.Status

// Shared lambda body: classId 0 yields the view model's selections, any other id resets a work status state.
class MessageListViewModelExternalSyntheticLambda0(private val target: Any, private val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Any id other than 0 treats target as a MutableState, so pairing a different target with
        // it throws ClassCastException.
        return when (classId) {
            0 -> (target as MessageListViewModel).selections
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = Status.NONE.value
                Unit
            }
        }
    }
}
