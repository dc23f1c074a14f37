/*
 * Collects a workspace recovery key, passes it to RecoverySpaceKeyViewModel and reacts to the
 * outcome. onCreateView sets up the key field's filters and when confirm is enabled, then observes
 * recoveryResult so handleAuth runs for each posted result. onViewCreated wires the toolbar and
 * raises the keyboard. A success restarts the app and a failure shows the mismatch text.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.OnlyLetterOrDigitInputFilter
import com.jalroro.kakaowork.common.util.SoftInputHelper
import com.jalroro.kakaowork.databinding.RecoverySpacePrivateKeyBinding
import com.jalroro.kakaowork.internal.restartApp
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class RecoverySpaceKeyFragment : Hilt_RecoverySpaceKeyFragment() {

	private val viewModel : RecoverySpaceKeyViewModel by viewModels()
	private lateinit var binding: RecoverySpacePrivateKeyBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = RecoverySpacePrivateKeyBinding.inflate(inflater, container, false)
		binding.txtRecoveryKeyInfo.setOnClickListener { navigateManual() }
		// The visible-password variation shows the key as typed rather than masking it.
		binding.tvKey.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
		// Filters apply in array order: lowercasing, then OnlyLetterOrDigitInputFilter given '-',
		// then a cap of 35 characters.
		binding.tvKey.filters = arrayOf(object : InputFilter.AllCaps() {

			/**
			 * 대문자 -> 소문자 설정
			 */
			override fun filter(
				source: CharSequence,
				start: Int,
				end: Int,
				dest: Spanned,
				dstart: Int,
				dend: Int
			): CharSequence {
				// Overriding filter discards the uppercasing AllCaps would do. Locale.ROOT gives
				// the same result on every device locale, so "AB-1" becomes "ab-1".
				return source.toString().lowercase(Locale.ROOT)
			}
		}, OnlyLetterOrDigitInputFilter('-'), InputFilter.LengthFilter(35))

		binding.tvKey.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Confirm is enabled once the key has at least 30 characters, dashes excluded
				binding.tvConfirm.isEnabled = s.toString().replace("-", "").length >= 30
			}
			override fun afterTextChanged(s: Editable?) = Unit
		})

		binding.tvConfirm.setOnClickListener { authenticateKey() }

		// Delivery stops when the view is destroyed, and a re-created view receives the latest
		// value again, which handleAuth applies once more.
		viewModel.recoveryResult.observe(viewLifecycleOwner, this::handleAuth)
		return binding.rootView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val navController = findNavController()
		// Only the graph's start destination is top-level, so this screen's toolbar shows an Up
		// arrow. The fallback lambda returns false, so nothing handles Up when navigateUp fails.
		val appBarConfiguration = AppBarConfiguration(
			setOf(navController.graph.findStartDestination().id)
		) { false }
		binding.toolbar.setupWithNavController(navController, appBarConfiguration)

		binding.keyInputLayout.requestFocus()
		SoftInputHelper.showSoftInputDelayed(requireContext(), binding.keyInputLayout)
	}

	// The recovery key help page.
	private fun navigateManual() {
		findNavController().navigate(R.id.space_key_info_fragment)
	}

	private fun authenticateKey() {
		// The text is sent after the input filters have applied, dashes included. The outcome
		// arrives later through recoveryResult.
		viewModel.confirmRecoveryKey(binding.tvKey.text.toString())
	}

	private fun handleAuth(result: Result<Unit>?) {
		// null is the value before any attempt. A failed attempt shows the mismatch text.
		result ?: return
		if (result.isSuccess) {
			// The space and this device's admin key are restored: the app starts again signed in.
			requireActivity().restartApp()
		} else {
			// Nothing hides this text again. A later success restarts the app instead.
			showMismatchMessage(getString(R.string.selected_work_space_recovery_mismatched_key))
		}
	}

	private fun showMismatchMessage(message: String) {
		binding.tvMismatchedKey.run {
			visibility = View.VISIBLE
			text = message
		}
	}


}
