/*
 * No-argument callback switched on kind: 0 flips a boolean state, 1 clears the conversation's
 * current emoticon, and any other value logs an event and signs out from the more screen.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.more.MoreFragment
import com.jalroro.kakaowork.ui.voice.VoiceChatService

class PostToggleActions(private val kind: Int, private val first: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val instance = first as MutableState<Boolean>
                instance.value = !instance.value
            }

            1 -> {
                val activity = first as ConversationActivity
                activity.sendViewModel.currentEmoticon = null
            }

            else -> {
                val instance = first as MoreFragment
                Analytics.event("더보기", "로그아웃 클릭", null)
                // A running voice chat service is stopped with the fragment's context before
                // signOut; both branches sign out, so stopping the service is the only difference.
                if (VoiceChatService.isRunning()) {
                    // requireContext throws if the fragment is not attached to a context.
                    val context = instance.requireContext()
                    VoiceChatService.stop(context)

                    instance.apply {
                        signOut()
                    }
                } else {
                    instance.apply {
                        signOut()
                    }
                }
            }
        }
    }
}
