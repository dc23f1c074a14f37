/*
 * Hosts the Kakao account settings screen, driven by KakaoAccountSettingViewModel. On creation it
 * records a page view, starts listening for disconnect events to show a toast, and sets Compose
 * content that renders the view model's uiState through KakaoAccountSettingScreen. User actions go
 * to ToolbarTranslationOrAccountEventHandler. Each onResume asks the view model to update, so the
 * state is refreshed when the user returns.
 */
package com.jalroro.kakaowork.ui.setting.account

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.main.workboard.board_home.ToolbarTranslationOrAccountEventHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 설정 - 계정 - 카카오 계정
 */
@AndroidEntryPoint
class KakaoAccountSettingActivity: Hilt_KakaoAccountSettingActivity() {

    internal val viewModel by viewModels<KakaoAccountSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker.trackPage("카카오 계정").track()

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled on destroy.
            repeatOnLifecycle(state = Lifecycle.State.CREATED) {
                viewModel.disconnectEvent.collectLatest {
                    Toast.makeText(this@KakaoAccountSettingActivity, getString(R.string.kakao_account_disconnected), Toast.LENGTH_SHORT).show()
                }
            }
        }

        setContent {
            KwTheme {
                // The state only follows uiState while the lifecycle is at least STARTED.
                val uiState = viewModel.uiState.collectAsStateWithLifecycle()

                KwScaffold(
                    titleRes = R.string.kakao_account,
                    onClickBack = { finish() },
                ) {
                    KakaoAccountSettingScreen(
                        state = uiState.value,
                        onEvent = ToolbarTranslationOrAccountEventHandler(this@KakaoAccountSettingActivity, 1),
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This also runs right after the first onCreate.
        viewModel.update()
    }
}
