/*
 * Runs one of three one-argument actions chosen by kind, each casting target and argument to the
 * types it needs. Kind 0 handles back presses for NewPostActivity: when the editor holds non-blank
 * text it asks for confirmation in a dialog, and otherwise it lets the back press through. Kind 1
 * shows an edit-cancel warning for a ConvoMediaKeyboardViewController. Any other kind stores a
 * Conversation in a SendViewModel.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.activity.OnBackPressedCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.ActivityExtClickListener
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewControllerCancelAction
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewControllerConfirmListener
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.dialog.ForceUpdateDialogFragmentClickListener

// kind selects which of the merged actions runs
class NewPostActivityBackPressedLambda(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as NewPostActivity
                val callback = argument as OnBackPressedCallback
                val text = activity.binding.editor.text
                // Text that is only whitespace counts as empty, so for example "  \n" skips the
                // dialog and the back press goes through at once.
                if (!text.isBlank()) {
                    // editMode picks the message and the buttons. When editing, confirm finishes
                    // the activity. Otherwise confirm hands the activity to
                    // ForceUpdateDialogFragmentClickListener with kind 1.
                    if (activity.viewModel.editMode) {
                        val builder = MaterialAlertDialogBuilder(activity, 0)
                        builder.setMessage(R.string.workboard_alert_cancel_editing)
                        // Because the dialog is cancelable, tapping outside it or pressing Back
                        // dismisses it and leaves the editor open, the same as the negative
                        // button.
                        builder.setCancelable(true)
                        builder.setPositiveButton(R.string.btn_confirm, NewPostActivityFinishClickListener(activity))
                            .setNegativeButton(R.string.workboard_keep_editing, NewPostActivityDismissClickListener())
                            .show()
                    } else {
                        val builder = MaterialAlertDialogBuilder(activity, 0)
                        builder.setMessage(R.string.workboard_alert_cancel_posting)
                        builder.setCancelable(true)
                        builder.setPositiveButton(R.string.btn_confirm, ForceUpdateDialogFragmentClickListener(activity, 1))
                            .setNegativeButton(R.string.workboard_keep_posting, NewPostActivityDismissClickListener())
                            .show()
                    }
                } else {
                    // The callback must be disabled first. Otherwise the dispatcher would call
                    // this same callback again, and the back press would loop instead of reaching
                    // the default handling.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }
            1 -> {
                val controller = target as ConvoMediaKeyboardViewController
                val value = argument as String
                val builder = MaterialAlertDialogBuilder(controller.activity, 0)
                builder.setMessage(R.string.warning_edit_cancel_dialog_message)
                // The confirm listener receives the string argument, so it acts on that value only
                // after the user confirms.
                builder.setOkButton(R.string.btn_confirm, ConvoMediaKeyboardViewControllerConfirmListener(controller, value))
                val cancelAction = ConvoMediaKeyboardViewControllerCancelAction()
                builder.setNegativeButton(R.string.cancel, ActivityExtClickListener(cancelAction))
                builder.show()
                return Unit
            }
            else -> {
                val model = target as SendViewModel
                val conversation = argument as Conversation
                // Replaces the model's backing conversation value with the one passed in,
                // overwriting any earlier value.
                model._conversation.value = conversation
                return Unit
            }
        }
    }
}
