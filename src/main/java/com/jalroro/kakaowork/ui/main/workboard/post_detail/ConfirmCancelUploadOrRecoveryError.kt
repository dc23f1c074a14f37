/*
 * Handles one of two callbacks, chosen by classId. With 0, the target must be a PostDetailActivity
 * and the argument an attachment, and a confirmation dialog asks before cancelling that upload.
 * With any other id, the target must be a DeviceRecoveryListFragment and the argument an error,
 * which leads to a key-registration dialog or a toast. A target or argument of the wrong type
 * makes a cast throw.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.KeyException
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState
import com.jalroro.kakaowork.ui.setting.admin.recovery.DeviceRecoveryListFragment
import com.jalroro.kakaowork.common.util.showToast

class ConfirmCancelUploadOrRecoveryError(
    target: Any,
    val classId: Int,
) : Function1<Any?, Unit> {
    val target: Any = target

    override fun invoke(
        p1: Any?,
    ) {
        when (this.classId) {
            0 -> {
                val activity = this.target as PostDetailActivity
                val attachment = p1 as AttachmentUiState
                // Asks before cancelling an upload. OK cancels this attachment and Cancel only
                // closes. Being cancelable lets back or an outside tap dismiss without cancelling.
                MaterialAlertDialogBuilder(activity, 0)
                    .setTitle(R.string.workobard_alert_title_cancel_upload)
                    .setMessage(R.string.workobard_alert_desc_cancel_upload)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, CancelUploadClickListener(activity, attachment))
                    .setNegativeButton(android.R.string.cancel, KeepUploadClickListener())
                    .show()
            }
            else -> {
                val fragment = this.target as DeviceRecoveryListFragment
                val e = p1 as Throwable?
                if (e is KeyException) {
                    // A KeyException shows the registration dialog only while the fragment has an
                    // activity. Otherwise it is dropped with no toast.
                    if (fragment.activity != null) {
                        fragment.showNeedRegisterSpkbDialog()
                    }
                } else {
                    // Other errors become a toast, which is skipped when the fragment has no
                    // context.
                    val context: Context? = fragment.context
                    if (context != null) {
                        // The error must not be null here. A null argument is not a KeyException,
                        // so it reaches this branch and throws at e!!.
                        context.showToast(extractCommonMessage(context, e!!))
                    }
                }
            }
        }
    }
}
