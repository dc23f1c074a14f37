/*
 * Shows a chooser with three quality buttons; each click saves that ImageQualityType for the
 * current account and closes the dialog. The view model supplies the account id and a flow of the
 * saved type. onViewCreated collects that flow and checks the matching button, so the checked
 * state follows the saved preference. The binding exists from onCreateView until onDestroyView
 * clears it.
 */
package com.jalroro.kakaowork.ui.mediapicker.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.databinding.ImageQualityChooserFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageQualityChooserFragment : Hilt_ImageQualityChooserFragment() {

    private val viewModel by viewModels<ImageQualityChooserViewModel>()

    private var binding: ImageQualityChooserFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImageQualityChooserFragmentBinding.inflate(inflater).also { binding ->
            binding.btnOriginal.setOnClickListener {
                // The click only writes the preference; the checked button is updated by the
                // collector in onViewCreated, not here.
                viewModel.preferenceProvider.imageQualityType.set(
                    viewModel.accountId,
                    ImageQualityType.ORIGINAL
                )
                dismiss()
            }
            binding.btnHigh.setOnClickListener {
                viewModel.preferenceProvider.imageQualityType.set(
                    viewModel.accountId,
                    ImageQualityType.HIGH
                )
                dismiss()
            }
            binding.btnNormal.setOnClickListener {
                viewModel.preferenceProvider.imageQualityType.set(
                    viewModel.accountId,
                    ImageQualityType.NORMAL
                )
                dismiss()
            }
            // Open the bottom sheet fully expanded and let it be dismissed without a collapsed step
            dialog?.setOnShowListener { dialog ->
                if (dialog is BottomSheetDialog) {
                    // The sheet's behavior is found through the parent of the inflated root view,
                    // so it can only be looked up once the dialog is shown and the view is
                    // attached.
                    val behavior = BottomSheetBehavior.from(binding.rootView.parent as View)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                    behavior.isHideable = true
                }
            }
        }
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding destroyed views; the rest of the
        // code reads it only through null-safe calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection restarts each time the view reaches STARTED and is cancelled when it
                // drops below, so the buttons are not touched while the view is stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.imageQuality.collect { imageQualityType ->
                        when (imageQualityType) {
                            ImageQualityType.ORIGINAL -> binding.btnOriginal.isChecked = true
                            ImageQualityType.HIGH -> binding.btnHigh.isChecked = true
                            ImageQualityType.NORMAL -> binding.btnNormal.isChecked = true
                        }
                    }
                }
            }
        }
    }

}
