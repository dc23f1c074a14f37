/*
 * Hosts the Compose alarm-setting picker screen: it logs a page view, renders AlarmSettingPicker
 * from the view model's message-type state and current user, and routes the picker's events back.
 * A type click updates the shown state at once and then saves it through the view model, while
 * back simply finishes the activity.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.Intent
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlarmSettingPickerActivity: Hilt_AlarmSettingPickerActivity() {

    private val viewModel by viewModels<AlarmSettingPickerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page view is logged on every onCreate, so it repeats when a configuration change
        // recreates the activity.
        Analytics.tiaraTracker.trackPage("더보기_알람").track()

        setContent {
            KwTheme {
                val pushMessageState by viewModel.pushMessageState.collectAsStateWithLifecycle()
                // The user flow has no current value, so null is passed to the picker until it
                // first emits.
                val user by viewModel.user.collectAsStateWithLifecycle(initialValue = null)
                AlarmSettingPicker(
                    type = pushMessageState,
                    user = user,
                    event = object : AlarmSettingPickerEvent {
                        override fun backPressed() {
                            finish()
                        }

                        override fun clickPushMessageType(type: HideMessageType) {
                            // Set before saving so the picker shows the choice immediately and the
                            // view model's pending initial load no longer matches its start value.
                            viewModel._pushMessageState.value = type
                            viewModel.viewModelScope.launch {
                                viewModel.changePushMessageType(type)
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, AlarmSettingPickerActivity::class.java)
    }
}
