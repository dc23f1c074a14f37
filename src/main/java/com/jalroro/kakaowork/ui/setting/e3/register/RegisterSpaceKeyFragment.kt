/*
 * Builds the space key entry screen. It binds RegisterSpaceKeyViewModel to the layout, passes
 * submit and toolbar clicks to shared listener classes, and sends the view model's complete and
 * message events to shared observers. Key input is shown as plain text, forced to lowercase, run
 * through a '-' separator filter and capped at 35 characters. Once the view exists, it focuses a
 * view, opens the keyboard shortly afterwards, and makes back close the whole activity.
 */
package com.jalroro.kakaowork.ui.setting.e3.register

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.setting.e3.register.viewmodel.RegisterSpaceKeyViewModel
import com.jalroro.kakaowork.databinding.RegisterSpaceKeyFragmentBinding
import app.main.core.ui.setting.security.register.CompleteObserver
import app.main.core.ui.setting.security.register.MessageObserver
import app.main.core.ui.setting.security.register.NavigationClickListener
import app.main.core.ui.setting.security.register.SubmitClickListener
import app.main.core.util.SeparatorFilter
import app.main.core.util.ShowKeyboardRunnable
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterSpaceKeyFragment : Fragment() {
  lateinit var dataBinding: RegisterSpaceKeyFragmentBinding

  val viewModel: RegisterSpaceKeyViewModel by viewModel()

  companion object {
    const val DEFAULT_VALUE = 0
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    dataBinding = RegisterSpaceKeyFragmentBinding.inflate(inflater, container, false)

    dataBinding.viewModel = viewModel
    dataBinding.lifecycleOwner = viewLifecycleOwner

    dataBinding.submitButton.setOnClickListener(SubmitClickListener(this))

    // The visible-password variation shows the typed key in clear instead of masking it.
    dataBinding.keyEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    // Filters run in array order, so the separator filter and the 35-character cap see text that
    // is already lowercased.
    dataBinding.keyEditText.filters =
      arrayOf(LowerCaseFilter(), SeparatorFilter('-'), InputFilter.LengthFilter(35))

    viewModel.completeEvent.observe(viewLifecycleOwner, CompleteObserver(this))
    viewModel.message.observe(viewLifecycleOwner, MessageObserver(this))
    return dataBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    dataBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

    dataBinding.focusView.requestFocus()
    // The 200 ms delay gives the view time to attach and take focus before the keyboard is
    // requested.
    dataBinding.focusView?.postDelayed(
      ShowKeyboardRunnable(
        requireContext(),
        dataBinding.focusView
      ), 200
    )

    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          requireActivity().finish()
        }
      })
  }

  /**
   * Although it extends AllCaps, the override never calls super. It returns the whole source
   * lowercased with the default locale and does not use start or end.
   */
  class LowerCaseFilter : InputFilter.AllCaps() {
    override fun filter(
      source: CharSequence,
      start: Int,
      end: Int,
      dest: Spanned,
      dstart: Int,
      dend: Int
    ): CharSequence {
      val input = source.toString()

      return input.lowercase(Locale.getDefault())
    }
  }
}
