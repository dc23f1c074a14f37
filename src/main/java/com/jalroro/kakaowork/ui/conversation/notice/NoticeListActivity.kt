/*
 * Shows a chat room's collected notices as a paged Compose list and turns the user's actions on it
 * into dialogs, navigation and view-model calls. On creation it launches page-view tracking in a
 * coroutine and, alongside it, sets the Compose content. That content reads paged notices from the
 * view model and hands NoticeListScreen an anonymous NoticeListEvent. Deleting a notice needs
 * confirmation in a dialog before it reaches the view model. Tapping a notice opens its
 * conversation at the notice's source message.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NoticeListActivity : Hilt_NoticeListActivity() {
    /**
     * Obtained lazily through the viewModels delegate, so the tracking coroutine and the composed
     * screen share the same instance, which outlives configuration changes.
     */
    private val viewModel by viewModels<NoticeListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Running in lifecycleScope keeps tracking from delaying setContent below, and the work is
        // cancelled if the activity's lifecycle is destroyed first.
        lifecycleScope.launch {
            val attributes = mapOf("chat_type" to viewModel.getConvoType())
            val builder = Analytics.tiaraTracker.trackPage("채팅방_공지 모아보기")
            builder.customProps(attributes)
            builder.track()
        }

        setContent {
            KwTheme {
                NoticeListScreen(
                    noticeList = viewModel.noticesLiveData.collectAsLazyPagingItems(),
                    event = object : NoticeListEvent {
                        override fun onClickMoreMenu(notice: Message) {
                            MaterialAlertDialogBuilder(this@NoticeListActivity).setTitle(R.string.alert_title)
                                .setMessage(R.string.alert_msg_delete_notice).setCancelable(true)
                                .setPositiveButton(R.string.btn_yes) { _, _ ->
                                    Analytics.event(
                                        "채팅방_공지 모아보기",
                                        "공지 삭제 클릭",
                                        null,
                                    )
                                    // Reached only through the positive button; the negative
                                    // button and cancelling both just dismiss the dialog without
                                    // deleting.
                                    viewModel.onDeleteClick(notice)
                                }.setNegativeButton(R.string.btn_no) { _, _ -> }.show()
                        }

                        override fun onClickNotice(notice: Message) {
                            Analytics.event(
                                "채팅방_공지 모아보기",
                                "공지 목록 클릭",
                                null,
                            )
                            // The conversation comes from the view model's convoId, while the
                            // position comes from the tapped notice's sourceMsgId.
                            ConversationActivity.start(
                                this@NoticeListActivity,
                                viewModel.convoId,
                                notice.sourceMsgId,
                            )
                        }

                        // Finishes the activity without setting any result.
                        override fun onClickBack() {
                            finish()
                        }
                    },
                )
            }
        }
    }
}
