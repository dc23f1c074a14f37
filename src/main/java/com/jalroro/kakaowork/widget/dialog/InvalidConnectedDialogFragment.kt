/*
 * Shows a non-cancelable alert whose text comes from a string resource id passed in the "message"
 * argument. Confirming signs the user out and restarts the app. For the token-revoked message, the
 * text is formatted with the space name of the local account read from PreferenceProvider. The
 * confirm handler runs in the activity's lifecycleScope with showErrorToastHandler. It first calls
 * SignOutUseCase.unauthorized and then relaunches the launcher activity from ActivityTracker's top
 * activity.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InvalidConnectedDialogFragment: Hilt_InvalidConnectedDialogFragment() {
    @Inject lateinit var activityTracker: ActivityTracker

    @Inject lateinit var signOutUseCase: SignOutUseCase

    @Inject lateinit var prefProvider: PreferenceProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The value is null only when the fragment has no arguments. A bundle without the
        // "message" key gives 0 from getInt, not null.
        val messageResId = requireNotNull(arguments?.getInt("message"))
        val message = if (messageResId == R.string.manage_device_token_revoked) {
            // The cast expects localAccount.entry to hold an Account. Any other type throws
            // ClassCastException while the dialog is being built.
            val param = (prefProvider.localAccount.entry as Account).space.name
            String.format(requireContext().getString(messageResId), param)
        } else {
            requireContext().getString(messageResId)
        }

        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.alert_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                requireActivity().lifecycleScope.launch(showErrorToastHandler) {
                    // Sign-out finishes before the restart. If it throws, the relaunch below is
                    // skipped and the error goes to showErrorToastHandler.
                    signOutUseCase.unauthorized()

                    // Restart the app from its launcher activity in a fresh task
                    activityTracker.topActivity?.let { currentActivity ->
                        val applicationContext = currentActivity.applicationContext
                        // A missing launch intent throws, which ends the coroutine through the
                        // same error handler.
                        val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
                            ?: throw IllegalStateException("empty launch intent")
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the
                        // existing task and makes the launcher activity the new root. As a result,
                        // no signed-in screen stays on the back stack.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        currentActivity.startActivity(launchIntent)
                    }
                }
            }
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the builder's setCancelable(false) from being overridden when DialogFragment
        // applies its own flag.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
