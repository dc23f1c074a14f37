/*
 * Shows the connected-device management screen in Compose and reacts to the events it sends.
 * ManageDeviceScreen gets the view model and an event handler. A Back event finishes the activity.
 * An ExpireDevice event opens a confirmation dialog, and its confirm button asks the view model to
 * expire that device by id. Each value emitted by the view model's alreadyExpired flow shows a
 * toast, and Analytics records the page view and each dialog click.
 */
package com.jalroro.kakaowork.ui.setting.security

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.setOkButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// Single row holding the centered logout label.
private val logoutContent: @Composable () -> Unit = {
    Row(
        modifier =
            Modifier
                .padding(start = 12.dp, top = 7.dp, end = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.logout),
            color = colorResource(R.color.e3v2_text),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

@AndroidEntryPoint
class ManageDeviceActivity : Hilt_ManageDeviceActivity() {
    /**
     * The screen, the dialog message and the confirm callback all read from this one Hilt-provided
     * instance.
     */
    private val viewModel: ManageDeviceViewModel by viewModels()

    /**
     * Screen callbacks arrive here. Each branch of the when handles one event kind, and the
     * analytics calls all use the same category string.
     */
    private val eventHandler: (ManageDeviceEvent) -> Unit = {
        when (it) {
            ManageDeviceEvent.Back -> finish()
            is ManageDeviceEvent.ExpireDevice -> {
                Analytics.event("더보기_보안_접속 기기 관리", "로그아웃 클릭", null)

                // The message template is filled in order with the view model's spaceName and then
                // the tapped device's name. Cancel only logs, so nothing changes unless the user
                // confirms.
                MaterialAlertDialogBuilder(this)
                    .setMessage(
                        getString(R.string.manage_device_alert_message).format(
                            viewModel.spaceName,
                            it.deviceName,
                        ),
                    )
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        Analytics.event("더보기_보안_접속 기기 관리", "취소 클릭", null)
                    }
                    .setPositiveButton(R.string.btn_confirm) { _, _ ->
                        Analytics.event("더보기_보안_접속 기기 관리", "확인 클릭", null)
                        // This uses the deviceId captured from the event that opened this dialog.
                        viewModel.expireOtherDevice(it.deviceId)
                    }
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker.trackPage("더보기_보안_접속 기기 관리").track()

        setContent {
            KwTheme {
                // The screen receives the activity's view model instance, so its state and this
                // handler's calls refer to the same object.
                ManageDeviceScreen(viewModel, eventHandler)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The collector is launched into lifecycleScope itself, so it is cancelled when
                // the activity is destroyed.
                viewModel.alreadyExpired
                    .onEach {
                        // Each emission shows one toast, and the emitted value is not used.
                        showToast(
                            this@ManageDeviceActivity,
                            getString(R.string.manage_device_already_expired),
                        )
                    }
                    .launchIn(lifecycleScope)
            }
        }
    }
}
