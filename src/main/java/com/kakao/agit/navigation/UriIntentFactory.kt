package com.kakao.agit.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.agit.Constants
import com.kakao.agit.activity.ThreadActivity
import com.kakao.agit.activity.group.BoardActivity
import com.kakao.agit.model.Group

/**
 * The intent that opens a workboard link (on the workboard's server, or a path alone) in the workboard's own screens:
 * a board, /g/BOARD or /g/BOARD/wall, opens BoardActivity; a post, /g/BOARD/wall/ID (ThreadItem.shareUrl), opens
 * ThreadActivity. Any other link is a view of the URI, which the phone hands to the app that takes it.
 */
object UriIntentFactory {
    @JvmStatic
    fun create(context: Context, uri: Uri): Intent {
        val segments = uri.pathSegments
        val boardId = segments.getOrNull(1)?.toLongOrNull()
        if ((uri.host == null || uri.host == Uri.parse(Constants.baseUrl).host) && segments.firstOrNull() == "g" && boardId != null) {
            if (segments.size == 2 || segments.size == 3 && segments[2] == "wall") {
                return BoardActivity.newIntent(context, Group(boardId, null), uri, false)
            }
            val messageId = segments.getOrNull(3)?.toLongOrNull()
            if (segments.size == 4 && segments[2] == "wall" && messageId != null) {
                return ThreadActivity.createIntent(context, boardId, messageId)
            }
        }
        return Intent(Intent.ACTION_VIEW, uri)
    }
}
