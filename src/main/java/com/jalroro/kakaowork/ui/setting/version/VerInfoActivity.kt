/*
 * Shows the version information screen. On creation it logs a page view, then draws
 * VersionInfoScreen inside KwTheme, using state collected from the view model's flow.
 */
package com.jalroro.kakaowork.ui.setting.version

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.common.util.Analytics
import io.teltevio.videoroomkit.ui.waitingroom.VerInfoEventListener
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class VerInfoActivity : Hilt_VerInfoActivity() {

    internal val viewModel by viewModels<VerInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("더보기_버전정보").track()
        setContent {
            KwTheme {
                // Collection runs only while the activity is at least started, and each new state
                // redraws the screen.
                val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

                VersionInfoScreen(
                    state = uiState,
                    event = VerInfoEventListener(this@VerInfoActivity),
                )
            }
        }
    }
}
