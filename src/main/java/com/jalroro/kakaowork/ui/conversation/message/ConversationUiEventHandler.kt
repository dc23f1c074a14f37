/*
 * Turns each ConversationViewModel UI event into a side effect on the ConversationActivity passed
 * in at construction. The effects are closing the screen, showing a toast or dialog, opening the
 * store page, starting the invite picker, or handing a file result to the activity's
 * fileDownloadAction. The activity calls the instance like a function for each event it gets.
 * Object events are matched by equality and data-carrying events by type, and an event that no
 * branch matches does nothing.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.router.IntentUtil
import com.jalroro.kakaowork.ui.conversation.DownloadFile
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.picker.ConvoInvitePickerActivity
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

class ConversationUiEventHandler (private val activity: ConversationActivity) {
    operator fun invoke(event: ConversationViewModel.UiEvent) {
        when {
            event == ConversationViewModel.UiEvent.NeedsUpdate -> {
                IntentUtil.startPlayStore(activity)
            }
            event == ConversationViewModel.UiEvent.ConversationNotExist -> {
                with(activity.conversationViewModel) {
                    // The delete is launched and not awaited, so the toast and finish() run at
                    // once without waiting for it.
                    viewModelScope.launch {
                        deleteLocalConversation()
                    }
                }
                Toast.makeText(activity, R.string.alert_msg_convo_not_exist, Toast.LENGTH_LONG).show()

                activity.finish()
            }
            event == ConversationViewModel.UiEvent.Forbidden -> {
                activity.finish()
            }
            event == ConversationViewModel.UiEvent.DeleteConversation -> {
                activity.finish()
            }
            event == ConversationViewModel.UiEvent.LeaveConversation -> activity.finish()
            event is ConversationViewModel.UiEvent.Error -> handleCommonErrorToast(
                event.throwable
            )
            event is ConversationViewModel.UiEvent.AlarmSettingChanged -> {
                // Only turning the alarm off shows a toast; turning it on gives no feedback.
                if (!event.alarm) {
                    showToast(activity, R.string.toast_msg_set_convo_mute, Toast.LENGTH_SHORT)
                }

            }
            event is ConversationViewModel.UiEvent.UserBlocked -> {
                MaterialAlertDialogBuilder(activity).apply {
                    // Not cancelable, so back presses and outside taps leave it open and only the
                    // OK button closes it.
                    setCancelable(false)
                    setMessage(R.string.changed_block_msg)
                    setPositiveButton(android.R.string.ok) { dialog: DialogInterface, i: Int ->
                        dialog.dismiss()
                    }
                }.show()
            }
            event is ConversationViewModel.UiEvent.ConvoUserLoadingDone -> {
                val convoUserIds = event.convoUserIds
                activity.apply {
                    Intent(activity, ConvoInvitePickerActivity::class.java).apply {
                        putExtra("convo_id", event.convoId)
                        // A null user-id list is sent as an empty array, so the picker always
                        // receives the extra.
                        putExtra("original_user_ids", (convoUserIds ?: emptyList()).toLongArray())
                        putExtra("secret", event.isSecret)
                        startActivity(this)

                    }

                }
            }
            event is ConversationViewModel.UiEvent.FileDownloadAction -> {
                // The file is rebuilt from the event item's message id, url and name, and no
                // progress is shown for this action.
                activity.fileDownloadAction.action(
                    result =  event.fileActionResult,
                    file =
                    DownloadFile(
                        messageId = event.item.messageId,
                        url = event.item.url,
                        fileName = event.item.name
                    ),
                    isShowProgress = false,
                )
            }
        }
    }
}
