/*
 * Shows the Compose security settings screen and routes its clicks to other activities. When a
 * lock exists, a passcode click opens the lock screen first, and only its true result opens
 * passcode setup. Without a lock, setup opens directly. Each resume has the view model recheck the
 * lock.
 */
package com.jalroro.kakaowork.ui.setting.security

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.lock.LockActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SecuritySettingsActivity : Hilt_SecuritySettingsActivity() {
    private val viewModel: SecuritySettingsViewModel by viewModels()

    /**
     * Registered as a field initializer so that it exists before the activity starts, as the
     * result API requires. A false result does nothing.
     */
    private val lockLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(LockActivity.Contract) {
            if (it) {
                startActivity(Intent(this, PassCodeSettingActivity::class.java))
            }
        }

    private fun startLock() {
        lockLauncher.launch(Unit)
    }

    /**
     * Callers pass the inverse of hasLock, so true means no lock is set and verification is
     * skipped.
     */
    private fun startPasscodeSetting(enabled: Boolean) {
        if (enabled) {
            startActivity(Intent(this, PassCodeSettingActivity::class.java))
        } else {
            lockLauncher.launch(Unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recorded on every onCreate, including recreation.
        Analytics.tiaraTracker.trackPage("\ub354\ubcf4\uae30_\ubcf4\uc548").track()

        setContent {
            KwTheme {
                // Callbacks are recreated only when the activity instance changes
                val startPassCodeSetting = remember(this@SecuritySettingsActivity) {
                    { hasLock: Boolean -> startPasscodeSetting(!hasLock) }
                }
                SecuritySetting(
                    model = viewModel,
                    onBackClick = { finish() },
                    onClickPassCode = startPassCodeSetting,
                    onClickManageDevice = {
                        startActivity(Intent(this@SecuritySettingsActivity, ManageDeviceActivity::class.java))
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return, such as after passcode setup closes, so the screen shows the
        // current lock state.
        viewModel.checkPassLock()
    }
}
