/*
 * Click handler that serves two actions chosen by actionId. primary and secondary hold untyped
 * arguments, and their real types depend on that id.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class ConvoSideClickAction : Function0<Unit> {

    /**
     * Only 0 is matched. Any other value, including a negative one, takes the else branch.
     */
    val actionId: Int

    val primary: Any?

    val secondary: Any?

    constructor(actionId: Int, primary: Any?, secondary: Any?) {
        this.actionId = actionId
        this.primary = primary
        this.secondary = secondary
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val second = this.secondary
        val first = this.primary
        // 0: open the conversation's recent contents; otherwise log the link insert click and run the action
        when (this.actionId) {
            0 -> {
                // For 0, primary must be the event callback and secondary a Conversation, or the
                // casts throw ClassCastException. The RecentContents event gets 2 as its first
                // argument, where the other RecentContents handlers pass 0 and 1.
                val onEvent = first as Function1<ConvoSideUiEvent, Unit>
                val conversation = second as Conversation
                onEvent.invoke(ConvoSideUiEvent.RecentContents(2, conversation.id, conversation.type))
            }
            else -> {
                // Otherwise primary must be a screen-name String and secondary the action. The
                // analytics event is sent before the action runs.
                val screenName = first as String
                val action = second as Function0<Unit>
                Analytics.event(screenName, "링크 삽입 버튼 클릭", null)
                action.invoke()
            }
        }
    }
}
