/*
 * Hosts the passcode settings screen by rendering the PassCodeSetting composable inside KwTheme
 * and handing it an event object. Its callbacks close the screen, open LockActivity for passcode
 * setup or reset, show a fixed toast, or forward to PassCodeSettingViewModel. On every resume the
 * view model's checkEnableBiometric runs again in a coroutine.
 */
package com.jalroro.kakaowork.ui.setting.security

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.lock.LockViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class PassCodeSettingActivity : Hilt_PassCodeSettingActivity() {
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and is
     * shared by the composable and the event callbacks.
     */
    private val viewModel: PassCodeSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                PassCodeSetting(
                    viewModel,
                    object : PassCodeSettingEvent {
                        override fun backPressed() {
                            finish()
                        }

                        // Setup and reset differ only in the Purpose passed to LockActivity, and
                        // both pass the same true flag.
                        override fun goToSetPassCode() {
                            startActivity(
                                LockActivity.getIntent(
                                    this@PassCodeSettingActivity,
                                    LockViewModel.Purpose.SETUP,
                                    true
                                )
                            )
                        }

                        override fun goToResetPassCode() {
                            startActivity(
                                LockActivity.getIntent(
                                    this@PassCodeSettingActivity,
                                    LockViewModel.Purpose.RESET,
                                    true
                                )
                            )
                        }

                        override fun clearPassCode() {
                            viewModel.clearPassCode()
                        }

                        // The activity itself is passed along with the flag, so the view model
                        // receives a context tied to this screen.
                        override fun setUseBioMetric(useBiometric: Boolean) {
                            viewModel.setUseBiometric(
                                useBiometric,
                                this@PassCodeSettingActivity
                            )
                        }

                        // Always shows the same string resource and reads no state from the view
                        // model.
                        override fun showToast() {
                            showToast(
                                context = this@PassCodeSettingActivity,
                                resId = R.string.app_security_policy_lock_2_message
                            )
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed. Because
        // it runs in onResume, it also repeats after returning from LockActivity.
        lifecycleScope.launch {
            viewModel.checkEnableBiometric()
        }
    }
}
