/*
 * Acts as one (Any?) -> Unit callback whose meaning is fixed by the kind given at construction.
 * Both the activity and the value are cast to the types that kind expects, so a mismatched pair
 * throws ClassCastException. A notice tap logs an analytics event with the notice's new-badge
 * state, clears that badge and requests a message snapshot around the notice's source message.
 * Post-detail events mostly forward to the post detail view model or to activity helpers, except
 * link copying, which builds the post URL here.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.ui.main.workboard.components.startProfile
import com.jalroro.kakaowork.ui.main.workboard.components.startReactionDetail
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailEvent
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

/**
 * Kind 0 handles a tap on a notice in [ConversationActivity];
 * any other kind handles a [PostDetailEvent] in [PostDetailActivity].
 */
class NoticeClickAndPostEventHandler(
    private val activity: AppCompatActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val conversationActivity = activity as ConversationActivity
                val notice = value as RecentNotice
                // The badge state is read before removeNewBadge runs below, so the logged value is
                // the one the user saw when tapping.
                conversationActivity.event("공지_내용 클릭", "new_badge" to if (notice.isNew) "on" else "off")
                conversationActivity.conversationViewModel.removeNewBadge(notice)
                // The snapshot is keyed by the message the notice was made from, not by the notice
                // itself.
                conversationActivity.messageViewModel.getSnapShot(notice.sourceMessageId, true)
            }
            else -> {
                val postDetailActivity = activity as PostDetailActivity
                val event = value as PostDetailEvent
                when (event) {
                    PostDetailEvent.Back -> postDetailActivity.onBackPressed()
                    is PostDetailEvent.ClickBookmark -> {
                        postDetailActivity.viewModel.onClickBookmark(event.post)
                    }
                    is PostDetailEvent.ClickCopyLink -> {
                        val clipboardManager =
                            postDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val viewModel = postDetailActivity.viewModel
                        val postId = event.post.id
                        val workboardHost = viewModel.endPointProvider.storedEndpoints()?.workboard
                        val spaceId = viewModel.currentSpace.id
                        val parentPostId = viewModel.parentPostId
                        // A reply links to its parent post with the reply id as anchor
                        val anchor = if (postId != parentPostId) "#$postId" else ""
                        // For example, host H, space 3, board 7, parent post 10 and reply 12 give
                        // H/v1/3/board/7/post/10#12, while copying post 10 itself gives
                        // H/v1/3/board/7/post/10.
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                "",
                                "$workboardHost/v1/$spaceId/board/${viewModel.boardId}/post/$parentPostId$anchor"
                            )
                        )
                        showToast(
                            postDetailActivity,
                            R.string.workboard_toast_copy_post_link,
                            Toast.LENGTH_SHORT
                        )
                    }
                    is PostDetailEvent.ClickMoreMenu -> {
                        // showMoreMenu runs inside a coroutine in the activity's lifecycle scope,
                        // which is cancelled when the activity is destroyed.
                        postDetailActivity.lifecycleScope.launch {
                            postDetailActivity.showMoreMenu(event)
                        }
                    }
                    is PostDetailEvent.ClickProfile -> postDetailActivity.startProfile(event.userId)
                    is PostDetailEvent.ClickReaction -> {
                        postDetailActivity.viewModel.onClickReaction(event.post, event.reaction)
                    }
                    is PostDetailEvent.Download -> postDetailActivity.downloadLauncher.launch(event.file)
                    is PostDetailEvent.LongClickReaction -> {
                        postDetailActivity.startReactionDetail(event.post, event.reaction)
                    }
                }
            }
        }
    }
}
