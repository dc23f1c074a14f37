/*
 * Shows a bottom sheet where the user picks a retention period or maximum retention period, drawn
 * by a Compose screen and backed by a view model shared with the host activity. newInstance logs
 * an analytics event and stores "type" and "period" in the arguments, and onCreateView passes
 * "type", the view model and eventHandler to the screen. Selections go to the view model through
 * eventHandler, and its eventFlow comes back to dismiss the sheet or show a toast.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreateSecretConvoBottomSheetFragment : Hilt_CreateSecretConvoBottomSheetFragment() {

    // Shared with the host activity.
    private val viewModel by activityViewModels<CreateSecretConversationViewModel>()

    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    /**
     * Once shown, the sheet opens fully expanded, and skipCollapsed means dragging down hides it
     * instead of stopping at a peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                // If the Material container view is not found, the behavior keeps its defaults.
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let {
                        val sheetBehavior = BottomSheetBehavior.from(it)
                        sheetBehavior.apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            skipCollapsed = true
                            isHideable = true
                        }
                    }
            }
        }
    }

    /**
     * Routes each selection from the screen to the matching view model setter.
     */
    private val eventHandler: (BottomSheetEvent) -> Unit = { event ->
        when (event) {
            is BottomSheetEvent.RetentionPeriod ->
                viewModel.updateRetentionPeriod(event.period)

            is BottomSheetEvent.MaxRetentionPeriod ->
                viewModel.updateMaxRetentionPeriod(event.period)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Complete closes the sheet, allowing state loss so the dismissal does not fail after
        // state is saved; Error shows its string resource as a short toast.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is CreateSecretConvoEvent.Complete -> dismissAllowingStateLoss()
                    is CreateSecretConvoEvent.Error -> {
                        Toast.makeText(requireActivity(), event.stringRes, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
        return ComposeView(requireActivity()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Throws if the arguments lack "type"; newInstance always sets it.
            val type = requireNotNull((arguments ?: Bundle.EMPTY).getString("type"))
            setContent {
                SecretConversationBottomSheetScreen(type, viewModel, eventHandler)
            }
        }
    }

    companion object {
        /**
         * Logs a click event whose label depends on whether type is "max_retention_period".
         */
        fun newInstance(period: Long, type: String): CreateSecretConvoBottomSheetFragment {
            Analytics.event(
                "\ucc44\ud305", if (type == "max_retention_period") {
                    "\uba54\uc2dc\uc9c0 \uc790\ub3d9 \uc0ad\uc81c \uc2dc\uac04 \ud074\ub9ad"
                } else {
                    "\ucd5c\ub300 \uba54\uc2dc\uc9c0 \ubcf4\uad00 \uae30\uac04 \ud074\ub9ad"
                }, null
            )
            return CreateSecretConvoBottomSheetFragment().apply {
                arguments = bundleOf("type" to type, "period" to period)
            }
        }
    }
}
