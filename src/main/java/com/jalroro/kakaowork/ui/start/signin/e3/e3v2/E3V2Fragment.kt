/*
 * Hosts the certification screen as a Compose view and turns its user actions and view-model
 * events into navigation, dialogs, sign-out and a full app restart. Screen actions come back
 * through eventHandler. View-model outcomes arrive on uiEvent, which is collected once per view in
 * onViewCreated. Both the back button and the SignOut action open the same confirmation dialog
 * before requestSignOut is called. Each resume re-requests the certification result while
 * certifyInfo is not EMPTY.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.internal.setOkButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class E3V2Fragment : Hilt_E3V2Fragment() {
    /**
     * Scoped to the nav_e3v2 back-stack entry rather than to this fragment, so any fragment asking
     * for that entry gets the same instance and it outlives this view; findNavController is
     * reached only on first access, once the fragment sits in a NavHost.
     */
    val viewModel: E3V2ViewModel by viewModels({ findNavController().getBackStackEntry(R.id.nav_e3v2) }) { defaultViewModelProviderFactory }

    /**
     * The collector runs in the fragment's lifecycleScope, which outlives the view, so it is
     * cancelled before each onViewCreated starts a new one; otherwise every event would be handled
     * more than once.
     */
    private var uiEventJob: Job? = null

    /**
     * Given to E3V2Screen; each action is logged and mapped to a navigation action, except
     * SignOut, which opens the confirmation dialog.
     */
    val eventHandler: (E3V2Event) -> Unit = { event ->
        when (event) {
            E3V2Event.CertifyWithSmsb -> {
                Analytics.event("신규 기기 인증", "인증키로 로그인 클릭", null)
                findNavController().safeNavigate(R.id.action_recovery_with_smsb)
            }
            E3V2Event.FindOtherWay -> {
                Analytics.event("신규 기기 인증", "다른 인증 방법이 있나요? 클릭", null)
                findNavController().safeNavigate(R.id.action_find_other_way_v2)
            }
            E3V2Event.SignOut -> signOut()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                KwTheme {
                    E3V2Screen(
                        eventHandler,
                        viewModel
                    )
                }
            }
        }
    }

    override fun onResume() {
        // Re-checks the result every time the screen resumes, but only once certifyInfo holds
        // something other than the EMPTY entry.
        if (viewModel.certifyInfo.value != CertifyInfoEntity.EMPTY) {
            viewModel.requestCertifyResult()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 현재 화면 수집
        Analytics.tiaraTracker.trackPage("신규 기기 인증").track()

        // 시스템 back
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Registered with viewLifecycleOwner, so it is removed with the view; back never pops
            // this screen and asks to sign out instead.
            override fun handleOnBackPressed() {
                signOut()
            }
        })

        uiEventJob?.cancel()
        uiEventJob = viewModel.uiEvent.onEach {
            when (it) {
                E3V2ViewModel.UiEvent.Approved -> {
                    // Collection keeps running while the fragment is paused or stopped, so
                    // Approved can arrive in the background; the restart then waits for a
                    // non-cancelable dialog to be confirmed.
                    if (isResumed) {
                        viewModel.sendWaitingTimeLog(true)
                        val context = requireContext().applicationContext
                        // Relaunches the app's own launcher activity; a missing launch intent
                        // throws IllegalStateException.
                        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            ?: throw IllegalStateException("empty launch intent")
                        // NEW_TASK with CLEAR_TASK wipes the current task, so the app starts again
                        // from its entry point with no screens behind it; CLEAR_TASK only takes
                        // effect together with NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    } else {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.e3_approve_certify_alert)
                            .setCancelable(false)
                            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                                viewModel.sendWaitingTimeLog(true)
                                val context = requireContext().applicationContext
                                val intent =
                                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                                        ?: throw IllegalStateException("empty launch intent")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                            }
                            .show()
                    }
                }
                // Same restart as Approved, but immediate in any lifecycle state and without the
                // waiting-time log.
                E3V2ViewModel.UiEvent.RestartMain -> {
                    val context = requireContext().applicationContext
                    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        ?: throw IllegalStateException("empty launch intent")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
                // Cancelable notice; confirming only dismisses it and the screen stays as it is.
                E3V2ViewModel.UiEvent.Error -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.e3_alert_error_notice)
                        .setCancelable(true)
                        .setPositiveButton(R.string.btn_confirm) { _, _ -> }
                        .show()
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Shared by the back button and the SignOut event; requestSignOut runs only on confirm, and
     * cancel just closes the dialog.
     */
    fun signOut() {
        MaterialAlertDialogBuilder(requireActivity()).apply {
            setMessage(R.string.alert_logout_in_waiting_certification)
            setOkButton(R.string.btn_confirm) {
                viewModel.requestSignOut()
            }
            setNegativeButton(R.string.cancel) { _, _ -> }
        }.show()
    }
}
