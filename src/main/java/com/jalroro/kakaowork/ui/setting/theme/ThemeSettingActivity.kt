package com.jalroro.kakaowork.ui.setting.theme

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.common.util.Analytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class ThemeSettingActivity : Hilt_ThemeSettingActivity() {

    private val viewModel by viewModels<ThemeSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity logs this page view again.
        Analytics.tiaraTracker.trackPage("더보기_테마").track()
        setContent {
            // Back closes the screen, a chosen type goes to the view model, and a link opens in an
            // external viewer.
            ThemeSetting(
                viewModel,
                ::onBackPressed,
                { type -> viewModel.changeTheme(type) },
            ) { url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
