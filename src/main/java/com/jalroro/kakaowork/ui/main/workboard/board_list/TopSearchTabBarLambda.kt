/*
 * Serves as one function object that does one of three jobs, chosen by classId. With 0 it wraps
 * the string value in a Query event and passes it to target as the board list event handler. With
 * 1 it logs an analytics event for the message bottom sheet and tells that sheet's listener the
 * reaction users were clicked, passing the view. Any other id submits value as the new list of a
 * ConvoPickerAdapter.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import android.view.View

import androidx.recyclerview.widget.ListAdapter

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.picker.ConvoPickerAdapter

/**
 * classId decides what target and value must be; a mismatched pair fails with ClassCastException
 * at the cast.
 */
class TopSearchTabBarLambda(private val target: Any, private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 ->
                (target as (BoardListEvent) -> Unit).invoke(
                    BoardListEvent.Query(
                        value as String
                    )
                )
            1 -> {
                val itemBottomSheet = target as MessageItemBottomSheet
                val view = value as View
                val eventName = "이모지 반응한 멤버 클릭"
                val chatType = itemBottomSheet.convoType
                // label is null when the sheet has no convoType; otherwise it is a map with a
                // single chat_type entry.
                Analytics.event(
                    category = "채팅방",
                    action = "말풍선 롱탭_${eventName}",
                    label = chatType?.let { mapOf("chat_type" to chatType.type) }
                )
                itemBottomSheet.listener.onClickReactionUsers(
                    view,
                    itemBottomSheet.message
                )
            }

            else -> (target as ConvoPickerAdapter as ListAdapter<Any?, *>).submitList(value as List<Any?>)
        }
        // The result is always Unit; only the side effects matter.
        return Unit
    }
}
