/*
 * Opens whatever a tapped mention points to. The user is loaded from the repository first. A bot
 * opens a redirect screen on its bots web path, or shows a toast if it is deactivated. Anyone else
 * opens the profile viewer.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity

suspend fun openMentionedUser(handler: MessageItemClickHandler, userId: Long, view: View) {
    val user = handler.userRepository.getUser(handler.foregroundAccountId, userId)
    if (user.isBot) {
        if (user.isDeactivated()) {
            Toast.makeText(view.context, R.string.toast_deleted_bot, Toast.LENGTH_SHORT).show()
            return
        }
        // The URI is the cached base with bots and then the bot's id appended as path segments.
        val botUri = handler.endPointProvider.cachedHttpUri { appendPath("bots"); appendPath(user.id.toString()) }
        // When no cached URI is available, the tap is ignored without any message.
        val uri = botUri ?: return
        startActivity(view.context, RedirectActivity.getIntent(view.context, uri.toString(), user.displayName))
        return
    }
    val context2 = view.context
    startActivity(context2, ProfileActivity.getIntent(view.context, userId, 0L))
}
