/*
 * Shows a Compose workspace-picker screen driven by MyWorkspaceViewModel and reacts to two of its
 * flows: a loaded but empty list sends the user to the email step, and each value emitted by
 * kickedSpace opens a revoked-token dialog. User actions on the screen come back through three
 * private handlers. Choosing a workspace either restarts the app in a new task after a successful
 * restore or moves on to login. Deleting a verification token asks for confirmation, then reloads
 * the list. Finding another workspace goes to the email step.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.widget.dialog.RevokedAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MyWorkspaceFragment: Hilt_MyWorkspaceFragment() {
    /**
     * Scoped to this fragment, so the list and flows survive configuration changes but not removal
     * of the fragment.
     */
    private val viewModel by viewModels<MyWorkspaceViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, so coming back from the back stack records the page again.
        Analytics.tiaraTracker.trackPage("로그인_내 워크스페이스").track()

        viewLifecycleScope.launch {
            // The collector stays active while the view lifecycle is at least CREATED and is
            // cancelled when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null list means nothing has loaded yet, so only a loaded empty list redirects;
                // collectLatest drops unfinished handling when a newer list arrives.
                viewModel.listItem.collectLatest { listItem ->
                    if (listItem != null && listItem.isEmpty()) {
                        findNavController().safeNavigate(R.id.action_my_workspace_to_email)
                    }
                }
            }
        }

        // The dialog goes to the activity's fragment manager rather than this fragment's child
        // manager, so it is not nested inside this fragment.
        viewLifecycleScope.launch {
            viewModel.kickedSpace
                .onEach { kickedToken ->
                    RevokedAlertDialogFragment
                        .newInstance(0L, kickedToken)
                        .show(requireActivity().supportFragmentManager, "tag_invalid_oauth_token_dlg")
                }
                .collect()
        }


        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    MyWorkspaceScreen(
                        model = viewModel,
                        onClickWorkspace = ::onClickIdentification,
                        onClickDeleteToken = ::onClickDeleteToken,
                        onClickFindAnother = ::onClickFindAnother
                    )
                }
            }
        }
    }

    private fun onClickIdentification(identification: IdentificationDto) {
        Analytics.event("로그인_내 워크스페이스", "워크스페이스 클릭", null)
        // Uses the fragment's scope rather than the view's, so the restore and restart still
        // finish if the view is torn down first.
        lifecycleScope.launch {
            // Any failure here, including the missing-launch-intent exception, is logged and shown
            // as the common error toast.
            runCatching {
                // 복원 성공 : 앱을 새 태스크로 재시작
                if (viewModel.restore(identification)) {
                    requireContext().run{
                        applicationContext.run{
                            // NEW_TASK together with CLEAR_TASK clears the current task, so the
                            // launcher activity starts fresh with the restored state.
                            packageManager.getLaunchIntentForPackage(packageName)?.run {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                this@MyWorkspaceFragment.startActivity(this)
                            } ?: throw IllegalStateException("empty launch intent")
                        }
                    }
                } else {
                    // 복원 실패 : 로그인 화면으로 이동
                    runCatching {
                        // The nested runCatching keeps navigation errors out of the outer handler,
                        // so they are only logged and no toast is shown.
                        findNavController().safeNavigate(
                            MyWorkspaceFragmentDirections.actionLogin(identification)
                        )
                    }.onFailure { Timber.e(it) }
                }

            }.onFailure { handleCommonErrorToast(it) }
        }
    }

    private fun onClickDeleteToken(token : VerificationToken) {
        Analytics.event("로그인_내 워크스페이스", "메일 인증 초기화 클릭", null)
        MaterialAlertDialogBuilder(requireActivity(), 0).apply {
            // A type other than EMAIL or URL gives a null title, so the dialog shows no title.
            setTitle(
                when (token.type) {
                    VerificationType.EMAIL -> getString(R.string.delete_verification_token)
                    VerificationType.URL -> getString(R.string.delete_url_verification)
                    else -> null
                }
            )
            setMessage(getString(R.string.desc_delete_verification_token, token.identificationValue))
            setOkButton(R.string.btn_confirm) {
                lifecycleScope.launch {
                    runCatching {
                        viewModel.run {
                            // A failed delete is only logged and the list is still reloaded, while
                            // a failure in loadIdentifications reaches the outer onFailure and
                            // pops this screen.
                            runCatching {
                                verificationRepository.deleteToken(token.type, token.identificationValue)
                            }.onFailure { Timber.e(it) }
                            loadIdentifications()
                        }
                    }.onFailure {
                        findNavController().navigateUp()
                    }
                }
            }
            // The empty listener only lets the dialog dismiss itself, with no side effects.
            setNegativeButton(R.string.cancel) { _, _ -> }
        }.show()
    }

    private fun onClickFindAnother() {
        Analytics.event("로그인_내 워크스페이스", "워크스페이스 찾기 클릭", null)
        // This is the same destination the empty-list collector navigates to.
        findNavController().safeNavigate(R.id.action_my_workspace_to_email)
    }

}
