/*
 * Reports uncaught coroutine failures on the profile screen to the user. It is a context element
 * keyed by CoroutineExceptionHandler, so coroutines launched with it send their failures here. A
 * NeroError with the space-access code gets a blocking dialog. Any other exception is turned into
 * a common message and shown as a toast.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ProfileExceptionHandler(
    private val activity: ProfileActivity

) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // A space-access error gets a non-cancelable dialog whose OK button closes the activity.
        if (exception is NeroError && exception.code == "not_accessible_space") {
            MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.convo_access_not_allowed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
                .show()
        } else {
            // An empty message becomes null, so an error with no displayable text shows nothing.
            val message = extractCommonMessage(activity, exception).takeIf { it.isNotEmpty() }
            message?.also { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        }
    }
}
