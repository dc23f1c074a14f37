/*
 * Hosts the Compose email-login screen and turns view-model events and UI actions into navigation.
 * onCreateView starts collecting viewModel.event, records a page view, and returns a ComposeView
 * that renders LoginScreen inside KwTheme. A RequestCode event leads to the code step with its
 * type and value, and a Verified event leads to login with its identification. UI actions either
 * navigate directly or pass input and confirmation to the view model, whose later events drive the
 * collector.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.extension.safeNavigate
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    /**
     * Scoped to this fragment, so the event collector and the Compose screen share one view model
     * that survives configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // ViewModel 이벤트 처리
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // This runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed, and each new view starts its own collector.
            viewModel.event.collect { event ->
                when (event) {
                    is LoginViewModel.Event.RequestCode -> {
                        findNavController().safeNavigate(
                            LoginFragmentDirections.actionEmailToCode(
                                event.type,
                                event.value,
                            )
                        )

                    }
                    is LoginViewModel.Event.Verified -> {
                        findNavController().safeNavigate(
                            LoginFragmentDirections.actionLogin(
                                event.identification,
                            )
                        )
                    }
                }
            }
        }

        Analytics.tiaraTracker.trackPage("로그인_이메일입력").track()

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view rather than with the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // LoginUiEvent values not matched in the when below fall to the else branch
                    // and are ignored.
                    LoginScreen(
                        viewModel = viewModel,
                        onUiAction = { event ->
                            when (event) {
                                LoginUiEvent.Back -> findNavController().popBackStack()
                                is LoginUiEvent.OnChangeInput -> viewModel.onChangeInput(event.text)
                                LoginUiEvent.ClickConfirm -> viewModel.verify()
                                // Navigates by destination id with no arguments, unlike the
                                // event-driven routes above.
                                LoginUiEvent.CreateAdmin -> findNavController().navigate(R.id.iam_sign_up_fragment)
                                else -> {}
                            }
                        }
                    )
                }
            }
        }
    }
}
