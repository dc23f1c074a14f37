/*
 * Collects a password and its confirmation before a space key export. Each edit to either field
 * runs updateInputState, which sets the inline errors on both inputs and enables the export button
 * only when the password fits the pattern and equals the confirmation. Export clicks go to a
 * SpaceKeyExportClickListener built with this activity. Koin lookups are served by the globally
 * started Koin instance.
 */
package com.jalroro.kakaowork.ui.setting.e3.export

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ActivitySpaceKeyExportBinding
import com.jalroro.kakaowork.ui.BaseActivity
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.GlobalContext
import java.util.regex.Pattern

class SpaceKeyExportActivity : BaseActivity(), KoinComponent {

    private lateinit var binding: ActivitySpaceKeyExportBinding

    private val viewModel: SpaceKeyExportViewModel by viewModels()

    // 8 to 20 characters with at least one letter and one digit
    private val passwordPattern by lazy {
        // The punctuation lookahead can match zero characters, so punctuation is allowed but never
        // required; "abcd1234" matches, while "abcdefgh" (no digit) and "ab12" (too short) do not.
        Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*\\p{Punct}*).{8,20}$")
    }

    /**
     * Any Koin lookup made through this activity resolves against the global Koin context.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpaceKeyExportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.btnExport.setOnClickListener(SpaceKeyExportClickListener(this))

        with (binding.etPassword) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    // no op
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // no op
                }

                // Both watchers call the same method, so an edit to either field revalidates both
                // fields and the button.
                override fun afterTextChanged(s: Editable?) {
                    updateInputState()
                }
            })
        }

        with (binding.etConfirmPassword) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    // no op
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // no op
                }

                override fun afterTextChanged(s: Editable?) {
                    updateInputState()
                }
            })
        }
    }

    private fun updateInputState() {
        val password = binding.etPassword.text?.toString() ?: VALUE_EMPTY_STRING
        val passwordConfirm = binding.etConfirmPassword.text?.toString() ?: VALUE_EMPTY_STRING

        // The error shows only when the text is non-empty; an empty field fails the pattern but
        // displays no error.
        val isPasswordInvalid = !passwordPattern.matcher(password).matches() && password.isNotEmpty()
        binding.passwordInputLayout.error = if (isPasswordInvalid) getString(R.string.export_space_key_password_error) else null

        // The mismatch error waits until something is typed in the confirmation; for example,
        // "abcd1234" against "abcd123" shows it.
        val isPasswordNotMatched = password != passwordConfirm && passwordConfirm.isNotEmpty()
        binding.passwordConfirmLayout.error = if (isPasswordNotMatched) getString(R.string.export_space_key_password_confirm_error) else null

        // An empty password never matches the pattern, so clearing the fields always disables
        // export.
        binding.btnExport.isEnabled = passwordPattern.matcher(password).matches() && password == passwordConfirm
    }

    companion object {
        private const val VALUE_EMPTY_STRING = ""
    }

}
