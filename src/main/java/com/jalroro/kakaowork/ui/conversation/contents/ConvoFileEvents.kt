/*
 * Turns the view model's one-off events into UI actions on the fragment. A forward item opens
 * MessageForwardActivity through messageForwardLauncher, and forward or upload failures show short
 * toasts. A download action is handed to the host activity's fileDownloadAction.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.DownloadFile
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collects until scope is cancelled, and each call adds another collector, so calling it twice
 * handles every event twice.
 */
internal fun ConvoFileContentsFragment.collectEvents(scope: CoroutineScope) {
    viewModel.event.onEach {

        when (it) {
            is ConvoFileContentsViewModel.Event.CreateForwardItem -> {
                messageForwardLauncher.launch(
                    MessageForwardActivity.ForwardInfo(
                        it.conversationId, it.messageId, it.item
                    )
                )
            }

            is ConvoFileContentsViewModel.Event.ForwardFailed -> {
                Toast.makeText(
                    requireContext(), R.string.alert_title_message_forward_fail, Toast.LENGTH_SHORT
                ).show()
            }

            is ConvoFileContentsViewModel.Event.DeniedUpload -> {
                Toast.makeText(requireContext(),
                    getString(R.string.toast_msg_cannot_attach_file),
                    Toast.LENGTH_SHORT).show()
            }

            is ConvoFileContentsViewModel.Event.FileDownloadAction -> {
                // The cast requires the host activity to be ConvoContentsActivity, or it throws
                // ClassCastException; when fileDownloadAction is null, the download is silently
                // skipped.
                val downloadFile = DownloadFile(
                    it.item.messageId,
                    it.item.url,
                    it.item.name,
                )

                (requireActivity() as ConvoContentsActivity).fileDownloadAction?.action(
                    it.fileActionResult, downloadFile, false
                )
            }
        }
    }.launchIn(scope)
}
