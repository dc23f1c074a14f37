/*
 * Hosts the admin settings screen: it picks one of two Compose screens from the emergency status
 * level held by AdminSettingViewModel and routes each screen's events to navigation, dialogs and
 * analytics. Each screen has its own handler lambda, created when the activity is constructed, so
 * both exist before onCreate calls setContent. The status is refreshed on every onResume, and
 * because the chosen screen follows the collected state, a changed level swaps the screen without
 * recreating the activity.
 */
package com.jalroro.kakaowork.ui.setting.admin

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.ui.setting.admin.export.SpaceKeyExportActivity
import com.jalroro.kakaowork.ui.setting.admin.recovery.UserDeviceRecoveryActivity
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyActivity
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelActivity
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbActivity
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AdminSettingActivity : Hilt_AdminSettingActivity() {
    private val viewModel: AdminSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                // Recomposes whenever emergencyStatus emits; level V1 gets the first screen, the
                // three V2 levels share the second, and any other level renders nothing.
                when (viewModel.emergencyStatus.collectAsStateWithLifecycle().value.level) {
                    E3Level.V1 -> AdminSetting(viewModel, eventHandler)
                    E3Level.V2_LEVEL1, E3Level.V2_LEVEL2, E3Level.V2_LEVEL3 -> AdminSettingV2(viewModel, v2EventHandler)
                    else -> {}
                }
            }
        }
    }

    private val eventHandler: (event: AdminSettingEvent) -> Unit = { event ->
        when (event) {
            is AdminSettingEvent.ClickDeviceApproval -> {
                // The analytics report runs in a coroutine, so navigation below starts at once
                // without waiting for hasRecoveryRequest; its failures go to
                // ignoreExceptionHandler.
                lifecycleScope.launch(ignoreExceptionHandler) {
                    val isNewOn = viewModel.hasRecoveryRequest()
                    // Reports whether the new badge was shown at the time of the click
                    Analytics.event("더보기", "기기 인증 승인 클릭", mapOf("new_badge" to if (isNewOn) "on" else "off"))
                }
                startActivity(UserDeviceRecoveryActivity.getIntent(this))
            }

            AdminSettingEvent.ClickRestoreSpaceKey -> {
                Analytics.event("더보기", "복구키 재발급 클릭")
                // FLAG_ACTIVITY_SINGLE_TOP reuses ReplaceSpkbActivity if it is already on top, so
                // repeated taps do not stack copies.
                startActivity(
                    Intent(
                        this,
                        ReplaceSpkbActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }

            AdminSettingEvent.ClickExportSpaceKey -> {
                startActivity(Intent(this, SpaceKeyExportActivity::class.java))
            }

            AdminSettingEvent.ClickRegisterRecoveryKey -> {
                Analytics.event("더보기", "복구키 등록 클릭")
                startActivity(RegisterSpaceKeyActivity.getIntent(this))
            }

            AdminSettingEvent.NeedRegisterRecoveryKey -> {
                // Cancel only closes the dialog; confirm opens the same registration screen as
                // ClickRegisterRecoveryKey.
                MaterialAlertDialogBuilder(this).setTitle(R.string.need_register_space_key)
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .setPositiveButton(R.string.btn_confirm) { _, _ ->
                        startActivity(RegisterSpaceKeyActivity.getIntent(this))
                    }.show()
            }

            AdminSettingEvent.BackPressed -> {
                finish()
            }
        }
    }

    private val v2EventHandler: (AdminSettingV2Event) -> Unit = { event ->
        when (event) {
            is AdminSettingV2Event.ClickDeviceApproval -> {
                startActivity(UserDeviceRecoveryActivity.getIntent(this))
            }

            AdminSettingV2Event.ClickReplaceSmsb -> {
                startActivity(Intent(this, ReplaceSmsbActivity::class.java))
            }

            AdminSettingV2Event.ClickChangeE3Level -> {
                // Level and plan are read from the current state at click time and passed as
                // extras, not observed afterwards.
                val e3Level = viewModel.emergencyStatus.value.level
                val isFreePlan = viewModel.emergencyStatus.value.isFreePlan
                startActivity(
                    Intent(this, SetE3LevelActivity::class.java).apply {
                        putExtra("e3_level", e3Level)
                        putExtra("is_free_plan", isFreePlan)
                    }
                )
            }

            AdminSettingV2Event.BackPressed -> {
                finish()
            }
        }
    }

    override fun onResume() {
        // Runs before super.onResume, so returning from SetE3LevelActivity or another admin screen
        // reloads the status and may switch the displayed screen.
        viewModel.updateEmergencyStatus()
        super.onResume()
    }
}
