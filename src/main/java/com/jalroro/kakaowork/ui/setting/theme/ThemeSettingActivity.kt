package com.jalroro.kakaowork.ui.setting.theme

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.internal.DarkModeUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class ThemeSettingActivity : Hilt_ThemeSettingActivity() {

    private val viewModel by viewModels<ThemeSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity logs this page view again.
        Analytics.tiaraTracker.trackPage("더보기_테마").track()
        setContent {
            // Back closes the screen; a chosen type and the system switch go to the view model.
            ThemeSetting(
                viewModel,
                ::onBackPressed,
                { type -> viewModel.changeTheme(type) },
            ) { enabled ->
                // Leaving the system setting keeps the mode the screen shows now.
                viewModel.changeTheme(
                    when {
                        enabled -> ThemeType.SYSTEM
                        DarkModeUtil.getState(this) == DarkModeUtil.DarkModeStateType.YES -> ThemeType.DARK
                        else -> ThemeType.LIGHT
                    }
                )
            }
        }
    }
}
