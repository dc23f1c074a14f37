/*
 * Screen where the user enters a recovery key to sign in on a new device. The key field is
 * normalized as it is typed, and the confirm button is enabled once enough characters are present.
 * Confirming hands the text to the view model, whose `recoveryResult` flow drives the outcome. On
 * success it logs timing analytics, clears the stored request time and relaunches the app in a
 * fresh task. On failure it shows the mismatch label.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import android.content.Intent
import android.os.Bundle
import com.jalroro.kakaowork.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.OnlyLetterOrDigitInputFilter
import com.jalroro.kakaowork.common.util.SoftInputHelper
import com.jalroro.kakaowork.databinding.RecoveryWithSmsbBinding
import com.jalroro.kakaowork.internal.viewLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class RecoveryWithSmsbFragment : Hilt_RecoveryWithSmsbFragment() {
  /**
   * Assigned in onCreateView; any access before that throws.
   */
  private lateinit var binding: RecoveryWithSmsbBinding
  private val viewModel: RecoveryWithSmsbViewModel by viewModels()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = RecoveryWithSmsbBinding.inflate(inflater, container, false)
    binding.txtRecoveryKeyInfo.setOnClickListener { showRecoveryKeyInfoDialog(requireContext()) }

    // 소문자로 바꾸고 영문, 숫자, '-'만 최대 39자까지 입력
    binding.tvKey.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    // TextView runs filters in array order, each seeing the previous one's output. So "AB-1" is
    // lowercased to "ab-1" before the character and 39-length checks run.
    binding.tvKey.filters =
        arrayOf(
            object : InputFilter.AllCaps() {
              override fun filter(
                  source: CharSequence,
                  start: Int,
                  end: Int,
                  dest: Spanned,
                  dstart: Int,
                  dend: Int
              ): CharSequence = source.toString().lowercase()
            },
            OnlyLetterOrDigitInputFilter('-'),
            InputFilter.LengthFilter(39))
    binding.tvKey.addTextChangedListener(
        object : TextWatcher {
          override fun beforeTextChanged(
              sequence: CharSequence?,
              start: Int,
              count: Int,
              after: Int,
          ) {}

          override fun onTextChanged(
              sequence: CharSequence?,
              start: Int,
              before: Int,
              count: Int,
          ) {
            // Dashes are not counted. A key is accepted from 32 non-dash characters, so 32
            // characters plus 7 dashes exactly fill the 39-character cap.
            binding.tvConfirm.isEnabled = sequence.toString().replace("-", "").length >= 32
          }

          override fun afterTextChanged(str: Editable?) {}
        })

    binding.tvConfirm.setOnClickListener {
      Analytics.event("인증키로 로그인", "확인 버튼 클릭", null)
      // The raw text, dashes included, is sent. The outcome comes back through recoveryResult
      // below.
      viewModel.confirmRecoveryKey(binding.tvKey.text.toString())
    }

    // Collected in the view lifecycle scope, so collection stops when the view is destroyed and is
    // set up again on each onCreateView.
    viewModel.recoveryResult
        .onEach {
          // The mismatch label is shown only for a false result and hidden for true.
          binding.tvMismatchedKey.isVisible = !it
          when (it) {
            true -> {
              // 재인증 이벤트 발생
              val repo = viewModel.e3V2Repository
              val accountId = viewModel.foregroundAccountId
              val reqCertifyAt = repo.getReqCertifyAt(accountId)
              // Elapsed seconds since the stored request time, truncated by integer division;
              // 90500 ms elapsed gives "90".
              val duration = ((System.currentTimeMillis() - reqCertifyAt) / 1000).toString()
              Analytics.event(
                  "신규 기기 인증",
                  "기기 인증 성공",
                  mapOf("item_type" to "key", "duration" to duration))
              // Cleared only after the duration is read, since the event above needs the stored
              // value.
              repo.clearReqCertifyAt(accountId)

              // 앱을 새 태스크로 처음부터 다시 시작
              val applicationContext = requireContext().applicationContext
              // checkNotNull throws IllegalStateException with "empty launch intent" if the
              // package has no launcher entry.
              with(
                  checkNotNull(
                      applicationContext
                          .packageManager
                          .getLaunchIntentForPackage(applicationContext.packageName)) {
                        "empty launch intent"
                      }) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they discard
                    // the current back stack so the app restarts from its launcher activity.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(this)
                  }
            }
            false -> {
              // A failed check only logs here; the visible feedback is the label toggled above.
              Analytics.event("인증 요청 실패 팝업", "확인 버튼 클릭", null)
            }
          }
        }
        .launchIn(viewLifecycleScope)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // navigation
    val navController = findNavController()
    // The graph's start destination is treated as top level. The fallback returning false means an
    // unhandled up action does nothing further.
    val appBarConfig =
        AppBarConfiguration(
            setOf(navController.graph.findStartDestination().id),
            fallbackOnNavigateUpListener = { false })
    binding.toolbar.setupWithNavController(navController, appBarConfig)

    binding.keyInputLayout.requestFocus()
    // Focus is requested first so the delayed keyboard attaches to the key field.
    SoftInputHelper.showSoftInputDelayed(requireContext(), binding.keyInputLayout)
  }
}

/** Tells what the backup key is. */
private fun showRecoveryKeyInfoDialog(context: Context) {
  // The OK button has no listener, so it only dismisses the dialog.
  MaterialAlertDialogBuilder(context)
      .setTitle(R.string.what_is_smsb)
      .setMessage(R.string.e3_smsb_guide)
      .setPositiveButton(android.R.string.ok, null)
      .show()
}
