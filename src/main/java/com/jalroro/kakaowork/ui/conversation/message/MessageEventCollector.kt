/*
 * Turns one-off UI events from the message view model into dialogs and toasts on the conversation
 * activity. collect suspends on the event flow and passes each event to handle. handle branches on
 * the event type: a capture size warning dialog, a yes/no dialog before deleting a single message,
 * or a toast for failed certification.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.delete
import com.jalroro.kakaowork.common.util.showToast

class MessageEventCollector(private val activity: ConversationActivity) {
    suspend fun collect() {
        // collectLatest would cancel an unfinished block when a newer event arrives, but handle
        // does not suspend, so each event is fully handled.
        activity.messageViewModel.event.collectLatest { event -> handle(event) }
    }

    private fun handle(event: MessageListViewModel.UiEvent) {
        val context = activity as Context
        when(event) {
            is MessageListViewModel.UiEvent.CaptureShareLimitMessage -> {
                MaterialAlertDialogBuilder(activity)
                    .setMessage(context.getString(R.string.capture_size_warning))
                    .apply { setOkButton(android.R.string.ok) { } }
                    .show()
            }
            is MessageListViewModel.UiEvent.DeleteMessage -> // 메시지 삭제 확인 다이얼로그
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.message_delete)
                    .setMessage(R.string.alert_msg_delete_message)
                    .setNegativeButton(R.string.btn_no) { _, _ -> }
                    .apply {
                        setOkButton(R.string.btn_yes) {
                            // Deletion starts only after the user confirms, and only for this
                            // event's message id, with an empty completion callback.
                            activity.messageViewModel.delete(listOf(event.message.id)) {}
                        }
                    }
                    .show()

            is MessageListViewModel.UiEvent.CertificationFailed -> {
                // An AlreadyDoneException gets a fixed short toast; any other error shows the
                // common message extracted from it.
                when(val error = event.error) {
                    is CertifyUserKeyUseCase.AlreadyDoneException ->
                        context.showToast(R.string.not_available_request_auth, Toast.LENGTH_SHORT)
                    else -> context.showToast(extractCommonMessage(context, error))
                }
            }
        }
    }
}
