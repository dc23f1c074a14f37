package com.jalroro.kakaowork.ui.main.more.lab

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.processphoenix.ProcessPhoenix
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.setOkButton

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LabActivity : Hilt_LabActivity() {
    private val viewModel: LabViewModel by viewModels()
    private val eventHandler: (LabScreenEvent) -> Unit = { event ->
        when (event) {
            is LabScreenEvent.UpdateEndpoint -> {
                viewModel.updateEndpoint()

                // The endpoint is saved before this dialog opens. The dialog cannot be cancelled,
                // so OK is the only way out, and OK restarts the process.
                MaterialAlertDialogBuilder(this@LabActivity)
                    .setMessage("엔드포인트 변경으로 앱을 재시작 합니다.")
                    .setOkButton {
                        // A full process restart means state built from the old endpoint is
                        // created again.
                        ProcessPhoenix.triggerRebirth(this@LabActivity)
                    }
                    .setCancelable(false)
                    .show()
            }

            is LabScreenEvent.ClearEndpoint -> {
                // Writes the setting directly instead of going through the view model's update,
                // but requires the same forced restart.
                viewModel.workUtilEndpoint.set("")

                MaterialAlertDialogBuilder(this@LabActivity)
                    .setMessage("엔드포인트 변경으로 앱을 재시작 합니다.")
                    .setOkButton {
                        ProcessPhoenix.triggerRebirth(this@LabActivity)
                    }
                    .setCancelable(false)
                    .show()
            }

            is LabScreenEvent.ExcludeBadge -> {
                // Only the flag is stored. Unlike the endpoint and cache events, no restart
                // follows.
                viewModel.excludeBadge.set(event.check)
            }

            is LabScreenEvent.KeywordAlarm -> {
                viewModel.viewKeywordAlarm()
            }

            is LabScreenEvent.DeleteMessageCache -> {
                // Delete before prompting so the relaunched process starts without the old cache.
                viewModel.deleteMessageCache()

                MaterialAlertDialogBuilder(this@LabActivity)
                    .setMessage("메시지 캐시 삭제됨\n앱을 재시작합니다")
                    .setOkButton {
                        ProcessPhoenix.triggerRebirth(this@LabActivity)
                    }
                    .setCancelable(false)
                    .show()
            }

            is LabScreenEvent.ShowAlarmCenter -> {
                viewModel.viewAlarmCenter()
            }

            is LabScreenEvent.OnClose -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                LabSettingScreen(viewModel, eventHandler)
            }
        }
    }
}
