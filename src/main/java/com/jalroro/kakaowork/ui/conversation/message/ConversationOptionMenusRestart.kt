/*
 * Stores every argument of one ConversationOptionMenus call so Compose can replay it later. invoke
 * passes them back in the original order, adding the composer it is given.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

// Carries two changed-flag words and the default-argument mask into the restarted call.
class ConversationOptionMenusRestart
    (val isPinned: Boolean, val isMuted: Boolean, val isFavorite: Boolean,
     val convoId: Long, val isNotified: Boolean, val isArchived: Boolean,
     val conversation: Conversation, val isOwner: Boolean,
     val title: String, val isGuest: Boolean,
     val actions: ConvoAppBarActions, val changed: Int, val changed1: Int,
     val defaults: Int) : Function2<Composer, Int, Unit> {
    // Only the first flag word gets bit 0 set, which forces recomposition. The second word goes
    // through updateChangedFlags without that bit. The default-argument mask is passed exactly as
    // stored.
    override fun invoke(composer: Composer, force: Int): Unit = ConversationOptionMenus(isPinned, isMuted, isFavorite, convoId,
        isNotified, isArchived, conversation, isOwner, title, isGuest, actions, composer,
        updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
}
