/*
 * Generates a new space restore key locally, shows it hyphen-grouped with its digits coloured, and
 * hands an image of the result screen plus the raw key to ReplaceSpkbViewModel.saveScreenShot.
 * onCreate wires four view-model flows (error toasts, title and description text, result
 * visibility, progress bar) and the click handlers. replaceKey performs the generation and
 * display, then posts the screen capture so it runs after the new text is laid out. The boolean
 * view-model flag succeedReplaceKey decides whether leaving the screen first goes through the
 * storage permission launcher.
 */
package com.jalroro.kakaowork.ui.setting.admin.spkb

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.databinding.ReplaceSpaceKeyActivityBinding
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.e3.digits
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ReplaceSpkbActivity : Hilt_ReplaceSpkbActivity() {

    /**
     * Assigned in onCreate, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ReplaceSpaceKeyActivityBinding
    val viewModel by viewModels<ReplaceSpkbViewModel>()

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var gatekeeper: Gatekeeper

    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    @Inject
    lateinit var endPointProvider: EndPointProvider

    /**
     * Requests the storage-write permission with its explanation string and receives a lambda
     * calling gatekeeper.leaveUnlocked() plus a provider of this activity; the shown code launches
     * it only from the back callback after a successful replacement.
     */
    val requestPermissionLauncher = registerPermissionLauncher(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        R.string.permission_file_and_media,
        { gatekeeper.leaveUnlocked() },
        { this }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // For a Hilt entry point, the injected fields are filled during super.onCreate, so they
        // are only used after this call.
        super.onCreate(savedInstanceState)
        viewBinding = ReplaceSpaceKeyActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)

        val space = accountRepository.getCurrentAccount().space
        viewBinding.tvSpaceName.text = space.name

        // Starting text for the request state, later overwritten by titleAndDesc emissions or by
        // replaceKey once a key is shown.
        viewBinding.tvSaveRestoreKey.setText(R.string.request_new_restore_space_key_title)
        viewBinding.tvSaveRestoreKeyDesc.setText(R.string.request_new_restore_space_key_desc)

        // Each collector runs in lifecycleScope until the activity is destroyed, and
        // ignoreExceptionHandler is passed as the context of each launch.
        lifecycleScope.launch(ignoreExceptionHandler) {
            viewModel.errorMsg.collect { message ->
                Toast.makeText(this@ReplaceSpkbActivity, message, Toast.LENGTH_SHORT).show()
            }
        }

        lifecycleScope.launch(ignoreExceptionHandler) {
            viewModel.titleAndDesc.collect { messages ->
                viewBinding.tvSaveRestoreKey.setText(messages.first)
                viewBinding.tvSaveRestoreKeyDesc.setText(messages.second)
            }
        }

        // Result emissions from the view model use the same resultUiVisible switch as a local
        // success in replaceKey.
        lifecycleScope.launch(ignoreExceptionHandler) {
            viewModel.replacedSpaceKeyResult.collect {
                resultUiVisible(it)
            }
        }

        lifecycleScope.launch(ignoreExceptionHandler) {
            viewModel.getProgressEnabled.collect {
                viewBinding.progressbar.isVisible = it
            }
        }

        viewBinding.tvCaution.setOnClickListener {
            // The help address comes from endPointProvider with only the path given here, and
            // ACTION_VIEW hands it to whatever app handles the URI.
            val uri = endPointProvider.cachedHttpUri {
                path("_help_for_space_repair_key")
            }
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        viewBinding.btnCopy.setOnClickListener {
            val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Whitespace is stripped but hyphens are kept, so "abcde -fghij" is copied as
            // "abcde-fghij".
            val clip: ClipData =
                ClipData.newPlainText("PlainText", viewBinding.tvKey.text.filterNot {
                    it.isWhitespace()
                })
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, R.string.copied_to_the_clipboard, Toast.LENGTH_LONG).show()
        }

        // finish() follows the start so going back from the main screen cannot return here.
        viewBinding.btnConfirm.setOnClickListener {
            startActivity(MainActivity.getIntent(this))
            finish()
        }

        viewBinding.layoutRequestReplaceSpkb.setOnClickListener { replaceKey() }

        // After a successful replacement, leaving goes through the permission launcher and
        // finishes in its callback; otherwise the activity simply finishes.
        onBackPressedDispatcher.addCallback {
            if (viewModel.succeedReplaceKey) {
                requestPermissionLauncher.launch { finish() }
            } else {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is routed through onBackPressed so the dispatcher callback
            // above makes the same decision as the back key.
            onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    fun replaceKey() {
        // The flag is cleared before generation, so an earlier success no longer routes the back
        // callback through the permission launcher.
        viewModel.succeedReplaceKey = false
        viewBinding.progressbar.isVisible = true

        lifecycleScope.launch {
            val optionUUID: UUID = UUID.randomUUID()
            // Six digits calls, each given 5 and a shifted value taken from the two 64-bit halves
            // of a random UUID, are concatenated into the key.
            val spaceKey = digits(5, optionUUID.mostSignificantBits shr 32) +
                    digits(5, optionUUID.mostSignificantBits shr 16) +
                    digits(5, optionUUID.mostSignificantBits) +
                    digits(5, optionUUID.leastSignificantBits shr 48) +
                    digits(5, optionUUID.leastSignificantBits) +
                    digits(5, optionUUID.leastSignificantBits shr 32)
            // One timestamp feeds both the displayed creation date and saveScreenShot, so the
            // saved image and the call agree on the time.
            val currentTimeMillis = System.currentTimeMillis()

            runCatching {
                viewBinding.tvKeyCreatedTime.text = getString(
                    R.string.space_key_created_time,
                    DateUtils.formatDateTime(
                        this@ReplaceSpkbActivity,
                        currentTimeMillis,
                        DateUtils.FORMAT_SHOW_YEAR or
                                DateUtils.FORMAT_NO_YEAR or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_ABBREV_MONTH
                    )
                )

                // chunked(5) followed by a hyphen join turns "abcdefghij" into "abcde-fghij"; the
                // unformatted key is what goes to saveScreenShot.
                val formattedSpaceKey = spaceKey.chunked(5).joinToString("-")
                setPasswordView(formattedSpaceKey)
                resultUiVisible(true)
            }.onFailure { e ->
                Timber.w(e)
                // A SecurityException gets a dedicated screenshot message, while any other error
                // is turned into text by extractCommonMessage.
                if ((e is SecurityException)) {
                    Toast.makeText(
                        this@ReplaceSpkbActivity,
                        R.string.screenshot_not_saved,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@ReplaceSpkbActivity,
                        extractCommonMessage(this@ReplaceSpkbActivity, e),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Leaving the coroutine here skips the title update and the screen capture, so
                // nothing is saved after a failure.
                return@launch
            }

            viewBinding.tvSaveRestoreKey.text =
                getString(R.string.save_new_restore_space_key_title)
            viewBinding.tvSaveRestoreKeyDesc.text =
                getString(R.string.save_new_restore_space_key_desc)
            viewBinding.progressbar.isVisible = false

            // UI 갱신 대기 후 뷰에서 비트맵 추출
            viewBinding.root.post {
                viewModel.saveScreenShot(
                    currentTimeMillis,
                    Bitmap.createBitmap(
                        viewBinding.constraintLayout.width,  // 실제 적용된 너비
                        viewBinding.constraintLayout.height, // 실제 적용된 높이
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        // Drawing the layout into a Canvas backed by the new ARGB_8888 bitmap
                        // copies what the screen currently shows into that bitmap.
                        Canvas(this).also {
                            viewBinding.constraintLayout.draw(it)
                        }
                    },
                    spaceKey
                )
            }
        }
    }

    /**
     * Only digit positions get the accent colour; in "a1-2b" indices 1 and 3 are coloured while
     * the letters and hyphen keep the default colour.
     */
    private fun setPasswordView(code: String) {
        val spannedText = SpannableString(code)
        code.forEachIndexed { i, char ->
            if (char.isDigit()) {
                spannedText.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.accent, null)),
                    i, i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        viewBinding.tvKey.setText(spannedText, TextView.BufferType.SPANNABLE)
    }

    /**
     * A single flag switches between two states: the request controls are shown before a key
     * exists, and the key, copy and confirm controls are shown after.
     */
    private fun resultUiVisible(succeedReplaceKey: Boolean) {
        viewBinding.layoutRequestReplaceSpkb.visibility =
            if (succeedReplaceKey) View.GONE else View.VISIBLE
        viewBinding.tvCaution.visibility = if (succeedReplaceKey) View.GONE else View.VISIBLE
        viewBinding.tvSaveScreenDesc.visibility =
            if (succeedReplaceKey) View.GONE else View.VISIBLE

        // INVISIBLE rather than GONE keeps the key area's space reserved in the layout even before
        // a key exists.
        viewBinding.layoutRestoreKey.visibility =
            if (succeedReplaceKey) View.VISIBLE else View.INVISIBLE
        viewBinding.btnConfirm.visibility = if (succeedReplaceKey) View.VISIBLE else View.GONE
        viewBinding.btnCopy.visibility = if (succeedReplaceKey) View.VISIBLE else View.GONE
    }
}
