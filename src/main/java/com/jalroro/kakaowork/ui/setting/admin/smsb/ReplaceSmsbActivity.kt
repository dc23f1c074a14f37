/*
 * Hosts the screen for replacing an SMSB. It draws ReplaceSmsbScreen inside the app theme and
 * turns each ReplaceSmsbEvent from the screen into an action. Creating the key is left to
 * ReplaceSmsbViewModel. Leaving, opening help, copying and sharing are done here with intents and
 * the clipboard.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.web.RedirectActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReplaceSmsbActivity : Hilt_ReplaceSmsbActivity() {
    private val viewModel: ReplaceSmsbViewModel by viewModels()

    /**
     * Every ReplaceSmsbEvent subtype has a branch here, so a new subtype added to the sealed
     * interface must get one too.
     */
    private val eventHandler: (ReplaceSmsbEvent) -> Unit = { event ->
        when (event) {
            ReplaceSmsbEvent.Back -> {
                finish()
            }

            ReplaceSmsbEvent.LearnMore -> {
                handleE3LearnMoreClick()
            }

            ReplaceSmsbEvent.CreateSmsb -> {
                // Returns at once: the upload runs in the ViewModel's scope, and its result
                // reaches the screen through the ViewModel's flows.
                viewModel.createAndUploadSmsb()
            }

            is ReplaceSmsbEvent.CopySmsb -> {
                copyText(event.smsb, "")
            }

            is ReplaceSmsbEvent.ShareSmsb -> {
                // The chooser title reuses the E3 level option title string.
                shareText(event.smsb, getString(R.string.e3_level_option_title))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // The screen reads its state from the ViewModel and reports user actions through
                // eventHandler.
                ReplaceSmsbScreen(viewModel, eventHandler)
            }
        }
    }

    /** Opens the help page on message encryption. */
    private fun handleE3LearnMoreClick() {
        startActivity(RedirectActivity.getIntent(this, "https://help.example/basic/admin/encrypt"))
    }

    /** Puts the text on the clipboard under label and says so. */
    private fun copyText(text: String, label: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        showToast(R.string.e3_copy_smsb_desc)
    }

    /** Offers the text to another app, with title over the chooser. */
    private fun shareText(text: String, title: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, text)
            .setType("text/plain")
        // createChooser makes the user pick the target app each time, with no default app.
        startActivity(Intent.createChooser(sendIntent, title))
    }
}
