/*
 * A no-argument action that picks its job by classId. Id 0 deletes a keyword alarm through the
 * activity's event handler and then sets a Boolean state to true. Any other id forwards a
 * kick-user click with a context and a conversation. Captured values are cast on each call, so
 * mismatched types throw ClassCastException.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingEvent

class DeleteKeywordOrKickUserAction(
    val classId: Int,
    val target: Any?,
    val first: Any?,
    val second: Any?
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                val keywordAlarmActivity = target as KeywordAlarmActivity
                val str = first as String
                val mutableState = second as MutableState<Boolean>
                // The deletion event is dispatched before the state changes, so anything observing
                // that state sees true only after the delete call has run.
                keywordAlarmActivity.eventHandler.invoke(KeywordAlarmActivity.KeywordAlarmEvent.DeleteKeywordAlarms(str))
                mutableState.value = true
            }
            else -> {
                (target as ConvoSettingEvent).onClickKickUser(first as Context, second as Conversation)
            }
        }
    }
}
