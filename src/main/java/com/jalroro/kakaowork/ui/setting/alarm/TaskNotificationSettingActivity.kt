/*
 * Hosts the task notification setting screen in Compose. It feeds the screen the view model's
 * account setting and routes switch toggles back to the view model.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.Intent
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.composable.KwTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskNotificationSettingActivity : Hilt_TaskNotificationSettingActivity() {
    /**
     * Created lazily on first access and kept in the activity's ViewModel store, so it survives
     * configuration changes.
     */
    private val viewModel: TaskNotificationSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                // Collected only while the lifecycle is at least started.
                val setting by viewModel.accountSetting.collectAsStateWithLifecycle()
                // While the setting or its push preference is still null, the switch shows as
                // enabled.
                TaskNotificationSettingScreen(
                    onToggle = remember(this) { viewModel::changeTaskNotification },
                    onBack = remember(this) { ::finish },
                    enabledTaskPush = setting?.pushPrefDto?.isEnabledTaskPush ?: true,
                )
            }
        }
    }

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, TaskNotificationSettingActivity::class.java)
    }
}
