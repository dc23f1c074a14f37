/*
 * Dispatches one callback shape to three unrelated actions chosen by id, casting target and value
 * to the types each branch needs, so a mismatch throws ClassCastException. Id 0 repeats the
 * activity's download progress handling, id 1 logs an analytics event and forwards an unread-count
 * click from a message bottom sheet, and every other id runs an open-board search.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.view.View
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel

class DocViewerActivityLambda2(private val target: Any, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val activity = target as DocViewerActivity
                // Same scaling as the activity: 100 becomes 0.5.
                val progress = (value as Int) / 200f
                val currentProgress = activity.dataBinding.lottieImageDetailDownloading.progress
                if (progress > currentProgress) {
                    activity.drawAnimateProgress(activity.dataBinding.lottieImageDetailDownloading, currentProgress, progress)
                } else {
                    activity.dataBinding.lottieImageDetailDownloading.progress = progress
                }
                return Unit
            }
            1 -> {
                val sheet = target as MessageItemBottomSheet
                val view = value as View
                val convoType = sheet.convoType
                // chat_type is sent only when the sheet has a conversation type; otherwise the
                // event carries no parameters.
                Analytics.event(
                    "\ucc44\ud305\ubc29",
                    "\ub9d0\ud48d\uc120 \ub871\ud0ed_\uc548 \uc77d\uc740 \uba64\ubc84 \ud655\uc778 \ud074\ub9ad",
                    if (convoType != null) mapOf("chat_type" to convoType.type) else null
                )
                sheet.listener.onClickUnreadCount(view, sheet.message)
                return Unit
            }
            else -> {
                val model = target as BoardListViewModel
                val query = value as String
                // This is the only branch that returns a value: the search result for the query,
                // with false and BoardType.OPEN as fixed arguments.
                return model.workboardRepository.searchBoard(model.foregroundAccountId, query, false, BoardType.OPEN)
            }
        }
    }
}
