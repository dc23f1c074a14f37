package com.jalroro.kakaowork.ui.setting.admin.smsb

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReplaceSmsbActivity : Hilt_ReplaceSmsbActivity() {
    private val viewModel: ReplaceSmsbViewModel by viewModels()

    /**
     * Every event from the screen is handled here. Only CreateSmsb goes through the ViewModel.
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
                // Returns at once. The outcome arrives later through the created and recoveryKey
                // flows, and failures are shown as a toast inside the ViewModel.
                viewModel.createAndUploadSmsb()
            }

            is ReplaceSmsbEvent.CopySmsb -> {
                copyText(event.smsb, "")
            }

            is ReplaceSmsbEvent.ShareSmsb -> {
                shareText(event.smsb, getString(R.string.e3_level_option_title))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                ReplaceSmsbScreen(viewModel, eventHandler)
            }
        }
    }
}
