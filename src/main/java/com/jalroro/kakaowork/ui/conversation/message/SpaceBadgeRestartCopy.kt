/*
 * Replays a SpaceBadge call exactly as SpaceBadgeRestart does, with the same fields and order. Bit
 * 0 of the stored changed flags is set so Compose recomposes the badge.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class SpaceBadgeRestartCopy
    (val isEnabled: Boolean, val isVisible: Boolean,
     val conversation: Conversation, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        SpaceBadge(isEnabled, isVisible, conversation, composer, updateChangedFlags(changed or 1))
}
