/*
 * Runs one of three actions picked by classId: call a no-argument receiver, show a warning dialog
 * on a message-forwarding screen, or react to a space-key registration error; both receiver and
 * arg must have the branch's type.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivityLambda3
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyFragment
import java.security.GeneralSecurityException
import com.jalroro.kakaowork.common.util.showToast

// Several lambdas share this class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
internal class LoginScreenLambda12(
    private val receiver: Any,
    private val classId: Int,
) : Function1<Any, Unit> {
    override fun invoke(arg: Any) {
        when (classId) {
            // Ignores arg and just runs receiver.
            0 -> {
                (receiver as () -> Unit)()
            }
            1 -> {
                val activity = receiver as MessageForwardActivity
                // arg must be a Pair of ConversationType and Boolean; the same SXGROUP-and-flag
                // test below picks the analytics label, message and title together.
                val (type, wsOFF) = arg as Pair<ConversationType, Boolean>
                Analytics.event(
                    "\ucc44\ud305",
                    if (type == ConversationType.SXGROUP && wsOFF) "\uadf8\ub8f9\uc0ac \uc6cc\ud06c\uc2a4\ud398\uc774\uc2a4 OFF \uc548\ub0b4 \ud31d\uc5c5" else "\ub0b4 \uc6cc\ud06c\uc2a4\ud398\uc774\uc2a4 OFF \uc548\ub0b4 \ud31d\uc5c5",
                    null
                )
                // Example: SXGROUP with wsOFF true gives the grid warning and an empty title; any
                // other type, or wsOFF false, joins detail and description with one space under
                // the my-space title.
                val message: String = if (type == ConversationType.SXGROUP && wsOFF) activity.getString(R.string.grid_secret_conversation_enable_msg_warning) else activity.getString(R.string.my_space_secret_conversation_enable_msg_warning_detail) + " " + activity.getString(R.string.secret_conversation_enable_msg_warning_desc)
                val title: String = if (type == ConversationType.SXGROUP && wsOFF) "" else activity.getString(R.string.my_space_secret_conversation_enable_msg_warning)
                // The dialog can be cancelled, and its confirm button uses
                // MessageForwardActivityLambda3(0) as its listener.
                MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.btn_confirm, MessageForwardActivityLambda3(0))
                    .show()
            }
            else -> {
                val fragment = receiver as RegisterSpaceKeyFragment
                fragment.binding.tvMismatchedKey.visibility = View.VISIBLE
                // The mismatch label is shown for every error; the common-error toast is added
                // only when arg is not a GeneralSecurityException, and is skipped when context is
                // null.
                if ((arg as Throwable) !is GeneralSecurityException) {
                    fragment.context?.showToast(R.string.error_common, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
