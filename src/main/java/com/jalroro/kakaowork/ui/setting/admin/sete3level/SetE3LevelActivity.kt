package com.jalroro.kakaowork.ui.setting.admin.sete3level

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.error.RestV2Exception
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast
import timber.log.Timber

@AndroidEntryPoint
class SetE3LevelActivity : Hilt_SetE3LevelActivity() {
    private val viewModel: SetE3LevelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                val navController = rememberNavController()
                // Keyed on this and navController so the same handler instance is reused across
                // recompositions and rebuilt only when either changes.
                val onNavigate: (SetE3LevelEvent) -> Unit = remember(this, navController) {
                    { sent ->
                        // Applying level 1 is a level change that ends on the level 1 completion
                        // screen.
                        val event = if (sent is SetE3LevelEvent.SetE3Level && sent.level == E3Level.V2_LEVEL1) {
                            SetE3LevelEvent.ChangeLevel("set_e3_lv1_complete")
                        } else {
                            sent
                        }
                        when (event) {
                            is SetE3LevelEvent.NavigateTo -> navController.navigate(event.dest)
                            is SetE3LevelEvent.NavigateUp -> navController.navigateUp()
                            is SetE3LevelEvent.Back -> {
                                // navigateUp() returns false at the start destination, so Back
                                // then closes the whole screen.
                                if (!navController.navigateUp()) {
                                    finish()
                                }
                            }
                            is SetE3LevelEvent.ChangeLevel -> lifecycleScope.launch {
                                val dest = event.dest
                                // Any throw from either call ends up in exception. If the SMSB
                                // step fails, the level change is not attempted.
                                val exception = kotlin.runCatching {
                                    // SMSB 완료 화면으로 갈 때는 SMSB를 먼저 생성하고 업로드
                                    if (dest == "set_e3_lv2_smsb_complete") {
                                        viewModel.createAndUploadSmsb()
                                    }

                                    // Sends the currently checked level, not a level carried by
                                    // the event.
                                    viewModel.changeE3Level(
                                        viewModel.currentAccount.accountId,
                                        viewModel.checkedE3Level.value,
                                    )
                                }.exceptionOrNull()

                                // The screen moves to the target destination only when both steps
                                // succeed.
                                if (exception == null) {
                                    navController.navigate(event.dest)
                                } else {
                                    Timber.e(exception)
                                    if (exception is RestV2Exception) {
                                        // Recognized codes close the screen and show a toast. Any
                                        // other code is only logged, and the user stays on the
                                        // current screen.
                                        when (exception.code) {
                                            "not_found_emergency_key" -> {
                                                finish()
                                                // Shows the raw error code as the toast text rather
                                                // than a string resource.
                                                showToast(exception.code)
                                            }
                                            "existed_space_master_secret" -> {
                                                finish()
                                                showToast(R.string.e3_already_changed)
                                            }
                                            "forbidden_change_level" -> {
                                                finish()
                                                showToast(R.string.e3_change_after_1hour)
                                            }
                                            "disabled_e3_v2" -> {
                                                finish()
                                                showToast(R.string.e3_disabled_v2)
                                            }
                                            else -> {}
                                        }
                                    } else {
                                        // Errors other than RestV2Exception use the shared toast
                                        // handler and leave the screen open.
                                        handleCommonErrorToast(exception)
                                    }
                                }
                            }
                            is SetE3LevelEvent.CheckE3Level -> viewModel.checkE3Level(event.level)
                            // Level 2 is applied at the end of its guide screens.
                            is SetE3LevelEvent.SetE3Level -> navController.navigate("set_e3_lv2_guide")
                            is SetE3LevelEvent.Exit -> finish()
                            else -> {}
                        }
                    }
                }
                SetE3LevelNavHost(viewModel, navController, onNavigate)
            }
        }
    }
}
