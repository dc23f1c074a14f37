/*
 * Hosts the code-verification Compose screen and turns the ViewModel's flows into navigation and
 * toasts. The list of identifications picks the next step. An empty list shows an alert and then
 * goes back. A single entry is sent to the login action. Two or more entries lead to the global
 * my-workspace destination. Both flows are collected in the view lifecycle scope, so they stop
 * when the view is destroyed.
 */
package com.jalroro.kakaowork.ui.start.signin.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.setOkButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class CodeVerificationFragment : Hilt_CodeVerificationFragment() {
    private val viewModel: CodeVerificationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is ignored; the ComposeView built below becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)

        // The page is tracked each time the view is created, so it is tracked again when the
        // fragment comes back from the back stack.
        Analytics.tiaraTracker.trackPage("\ub85c\uadf8\uc778_\uc778\uc99d\ubc88\ud638\uc785\ub825").track()

        // collectLatest cancels any unfinished handling of an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.identifications.collectLatest { identifications ->
                when (identifications.size) {
                    // With an empty list, the user can only confirm, and confirming pops back to
                    // the previous screen.
                    0 -> {
                        MaterialAlertDialogBuilder(requireActivity()).apply {
                            setTitle(R.string.alert)
                            setMessage(R.string.error_no_work_space)
                            setOkButton(R.string.btn_confirm) {
                                findNavController().navigateUp()
                            }
                        }.show()
                    }
                    // Exactly one entry, for example the list [a], becomes actionLogin(a), which
                    // carries a as the navigation argument.
                    1 -> {
                        val action =
                            CodeVerificationFragmentDirections.actionLogin(identifications.first())
                        findNavController().safeNavigate(action)
                    }
                    else -> {
                        // With two or more entries, no identification is passed along; only the
                        // destination id is used.
                        findNavController().safeNavigate(R.id.action_global_my_workspace_fragment)
                    }
                }
            }
        }

        viewModel.toast
            .onEach { requireActivity().showToast(it, Toast.LENGTH_SHORT) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle instead of on window
            // detach, so it follows the fragment view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // remember is keyed on the fragment, so the same lambda is kept across
                    // recompositions.
                    val onBackClick: () -> Unit = remember(this@CodeVerificationFragment) {
                        { findNavController().navigateUp() }
                    }
                    CodeVerificationScreen(viewModel = viewModel, onClickBack = onBackClick)
                }
            }
        }
    }
}
