/*
 * Shows the passcode keypad and connects it to LockViewModel. The digit and delete buttons call
 * into the model, and four flows drive the title, subtitle, entry dots and final result. A success
 * sets RESULT_OK, clears the Gatekeeper lock and closes the screen. A failure goes through the
 * back dispatcher, which finishes only if the intent allowed cancelling and otherwise sends the
 * task to the background. Contract lets callers open the screen for authentication and get a
 * Boolean back.
 */
package com.jalroro.kakaowork.ui.lock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.LockActivityBinding
import com.jalroro.kakaowork.security.Gatekeeper
import kotlinx.coroutines.launch

class LockActivity : Hilt_LockActivity() {

    lateinit var gatekeeper: Gatekeeper

    private val viewModel: LockViewModel by viewModels()

    private lateinit var binding: LockActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.lock_activity)

        // A missing extra counts as not cancellable.
        val cancellable = intent.getBooleanExtra(EXTRA_CANCELLABLE, false)
        // A lock that may not be cancelled sends the app to the background instead of closing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (cancellable) finish() else moveTaskToBack(true)
            }
        })

        binding.btnCancel.visibility = if (cancellable) View.VISIBLE else View.GONE
        // Cancel goes through the dispatcher, so it follows the same rule as the back key, and
        // since it is shown only when cancellable, it always finishes.
        binding.btnCancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnDelete.setOnClickListener { viewModel.deleteDigit() }
        // Buttons are added in the order 1 to 9, then 0.
        for (digit in DIGITS) {
            binding.layoutDigits.addView(Button(this).apply {
                text = digit.toString()
                setOnClickListener { viewModel.inputDigit(digit) }
            })
        }
        // There is one dot per passcode digit. For example, input "12" shows ●●○○.
        val dots = List(LockViewModel.PASS_CODE_LENGTH) {
            TextView(this).also { binding.inputs.addView(it) }
        }

        // Each StateFlow collector gets the current value at once and keeps running until the
        // activity is destroyed.
        lifecycleScope.launch { viewModel.title.collect { binding.tvTitle.text = it } }
        lifecycleScope.launch { viewModel.subtitle.collect { binding.tvSubtitle.text = it } }
        lifecycleScope.launch {
            viewModel.input.collect { input ->
                dots.forEachIndexed { index, dot -> dot.text = if (index < input.length) "●" else "○" }
            }
        }
        lifecycleScope.launch {
            viewModel.result.collect {
                // Only a success sets RESULT_OK; a failure keeps the default result, so Contract
                // reads it as false.
                if (it.isSuccess) setResult(Activity.RESULT_OK)
                if (it.isSuccess) {
                    intent.putExtra("succeeded", true)
                    // The extra is written just before it is read, so a success always ends with
                    // isLocked false.
                    gatekeeper.isLocked = !intent.getBooleanExtra("succeeded", false)
                    finish()
                } else {
                    // A failure reuses the back handling, so a cancellable lock closes and a
                    // locked one moves to the background.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Opens the lock for authentication, allowed to be cancelled, and reports whether it succeeded.
     */
    object Contract : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            getIntent(context, LockViewModel.Purpose.AUTHENTICATE, true)

        /**
         * Any code other than RESULT_OK, including a back press, yields false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }

    companion object {
        /**
         * Holds the same key that is written and read in the success branch above.
         */
        const val EXTRA_SUCCEEDED = "succeeded"
        const val EXTRA_CANCELLABLE = "cancellable"
        private val DIGITS = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0)

        /**
         * JvmStatic lets Java callers reach getIntent without going through Companion.
         */
        @JvmStatic
        fun getIntent(context: Context, purpose: LockViewModel.Purpose, cancellable: Boolean): Intent =
            Intent(context, LockActivity::class.java)
                .putExtra(LockViewModel.EXTRA_PURPOSE, purpose)
                .putExtra(EXTRA_CANCELLABLE, cancellable)
    }
}
