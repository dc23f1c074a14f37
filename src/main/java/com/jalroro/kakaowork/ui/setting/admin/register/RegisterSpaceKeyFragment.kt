package com.jalroro.kakaowork.ui.setting.admin.register

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.OnlyLetterOrDigitInputFilter
import com.jalroro.kakaowork.common.util.SoftInputHelper
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.RegisterSpaceKeyFragmentBinding
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.security.GeneralSecurityException
import java.util.Locale

/**
 * The admin enters the space recovery key to register it for this device.
 */
@AndroidEntryPoint
class RegisterSpaceKeyFragment : Hilt_RegisterSpaceKeyFragment() {
    lateinit var binding: RegisterSpaceKeyFragmentBinding

    private val viewModel: RegisterSpaceKeyViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegisterSpaceKeyFragmentBinding.inflate(inflater, container, false)

        binding.tvKey.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Filters run in array order, so the 35-character cap counts the text after lowercasing
        // and separator handling.
        binding.tvKey.filters = arrayOf(LowerCaseFilter(), OnlyLetterOrDigitInputFilter('-'), InputFilter.LengthFilter(35))
        binding.tvConfirm.setOnClickListener { viewModel.registerRecoveryKey(binding.tvKey.text.toString()) }
        binding.btnKeyInfo.setOnClickListener { showKeyInfo() }

        // A registered key restarts the main screen on the ME tab.
        viewModel.success.observe(viewLifecycleOwner) {
            startActivity(MainActivity.getClearTaskIntent(requireContext(), MainTabType.ME, false))
        }
        // The mismatch label is always shown; a key that fails to decrypt gives no toast.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.tvMismatchedKey.visibility = View.VISIBLE
            if (it !is GeneralSecurityException) {
                context?.showToast(R.string.error_common)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Focus is set first so the delayed keyboard opens on the key field.
        binding.keyInputLayout.requestFocus()
        SoftInputHelper.showSoftInputDelayed(requireContext(), binding.keyInputLayout)

        // Back finishes the whole activity instead of popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    /**
     * Hides the keyboard and opens the recovery key guide, unless it is already shown.
     */
    private fun showKeyInfo() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.tvKey.windowToken, 0)
        val controller = Navigation.findNavController(binding.root)
        val action = controller.currentDestination?.getAction(R.id.action_space_key_info) ?: return
        if (controller.currentDestination?.id != action.destinationId) {
            controller.navigate(R.id.action_space_key_info, Bundle())
        }
    }

    /**
     * Lowercases the typed key with the default locale's rules; spans on the typed text are dropped.
     */
    class LowerCaseFilter : InputFilter.AllCaps() {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence = source.toString().lowercase(Locale.getDefault())
    }
}
