/*
 * Renders the device-management settings screen from the view model's UI state and reports user
 * actions upward as ManageDeviceEvent values. ManageDeviceScreen collects the state and chooses
 * between a list of DeviceItem rows (Complete) and a failure message (InComplete). Each DeviceItem
 * shows one ActivateDeviceDto and compares its uuid with the local device UUID from the Hilt entry
 * point. That comparison decides whether the row shows a current-device label or a forced-logout
 * button. Back navigation and device expiry only emit events through the event callback; nothing
 * here changes state itself.
 */
package com.jalroro.kakaowork.ui.setting.security

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ActivateDeviceDto
import com.jalroro.kakaowork.internal.InternalEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws the scaffold with a back action. For any state other than Complete or InComplete, only the
 * scaffold title and back button are shown.
 */
@Composable
fun ManageDeviceScreen(
    model: ManageDeviceViewModel,
    event: (ManageDeviceEvent) -> Unit,
) {
    val listState = rememberLazyListState()
    // Reading .value subscribes this composable, so it recomposes on each emission.
    // Lifecycle-aware collection stops gathering updates while the lifecycle is below the started
    // state.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    KwScaffold(
        titleRes = R.string.manage_device,
        onClickBack = { event(ManageDeviceEvent.Back) }
    ) {

        // The is-check smart-casts uiState, which makes deviceList readable inside this branch.
        if (uiState is ManageDeviceViewModel.ManageDeviceUiState.Complete) {

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                content = {
                    // All devices are laid out in a single item, separated by thin dividers
                    item {
                        uiState.deviceList.forEachIndexed { index, dto ->
                            DeviceItem(dto, event)

                            // Dividers go only between rows, so n devices get n−1 dividers. For
                            // example, with 3 devices a divider follows indexes 0 and 1. An empty
                            // list has lastIndex −1 and draws nothing.
                            if (index != uiState.deviceList.lastIndex) {

                                SettingDividerThin()
                            }
                        }
                    }
                }
            )
        } else if (uiState is ManageDeviceViewModel.ManageDeviceUiState.InComplete) {

            // The failure content is a centered icon with two lines of explanatory text.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(R.drawable.ic_manage_device_fail),
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp),
                    )

                    Text(
                        text = stringResource(R.string.manage_device_fail_to_load_01),
                        color = colorResource(R.color.e3v2_text),
                        fontSize = 14.sp,
                        lineHeight = 18.sp
                    )

                    Text(
                        text = stringResource(R.string.manage_device_fail_to_load_02),
                        color = colorResource(R.color.e3v2_text),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}

/**
 * Builds one device row from the dto. The row shows an icon, the details column and a
 * right-aligned action area, and it forwards a logout request through onEvent.
 */
@Composable
fun DeviceItem(
    dto: ActivateDeviceDto,
    onEvent: (ManageDeviceEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Box stacks its children, so the 100dp action box at TopEnd overlays the right side of
        // the details row rather than sitting beside it.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // dto.isMobile() selects the mobile or PC icon; every other device gets the PC
                // icon.
                val painter = if (dto.isMobile()) {
                    rememberAsyncImagePainter(R.drawable.ic_manage_device_mobile)
                } else {
                    rememberAsyncImagePainter(R.drawable.ic_manage_device_pc)
                }

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(24.dp)
                )

                Spacer(modifier = Modifier.width(14.dp))

                // The column width is the screen width minus a fixed 110dp. For example, a
                // 360dp-wide screen gives a 250dp column. The row's 16dp side padding (32dp), the
                // 24dp icon and the 14dp spacer together use 70dp of that 110dp.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width((LocalConfiguration.current.screenWidthDp - 110).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Spacer(modifier = Modifier.height(4.dp))

                    // The name is capped at one ellipsized line, and the 50dp end padding keeps it
                    // further from the overlaid action box.
                    Text(
                        text = dto.name,
                        modifier = Modifier
                            .padding(end = 50.dp),
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // This line shows the OS version as given, with no formatting.
                    Text(
                        text = dto.osVersion,
                        color = colorResource(R.color.text_sub),
                        fontSize = 12.sp
                    )

                    // lastActionAt is in seconds
                    Text(
                        text = stringResource(R.string.manage_device_recent_activation_time,
                            SimpleDateFormat(
                                "yyyy.MM.dd HH:mm",
                                Locale.getDefault(),
                            ).format(Date(dto.lastActionAt * 1000))
                        ),
                        color = colorResource(R.color.text_sub),
                        fontSize = 12.sp
                    )

                    // The country is followed by the IP in parentheses on a single line.
                    Text(
                        text = dto.country + " (${dto.ip})",
                        color = colorResource(R.color.text_sub),
                        fontSize = 12.sp
                    )
                }
            }

            // This fixed 50×100dp box, pinned to the top-right, holds either the current-device
            // label or the logout button.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(100.dp)
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart,
            ) {
                // The device UUID is resolved through a Hilt entry point on the application
                // singleton, because composables cannot take injected dependencies directly. The
                // lookup runs each time a row composes.
                val localDeviceUUID = EntryPointAccessors.fromApplication(
                    GlobalApplication.INSTANCE,
                    InternalEntryPoint::class.java
                ).getAppInfoProvider().deviceUUID()

                // The row is the current device only when its uuid exactly equals the local UUID.
                // Every other row gets the logout button, so the current device cannot be expired
                // from this screen.
                val isCurrentDevice = localDeviceUUID == dto.uuid

                if (isCurrentDevice) {

                    Text(
                        text = stringResource(R.string.manage_device_current_device),
                        modifier = Modifier
                            .align(Alignment.TopCenter),
                        color = colorResource(R.color.e3v2_text),
                        fontSize = 12.sp
                    )
                } else {

                    // The pill-shaped button uses a circle shape at 32dp height with a thin 0.5dp
                    // border.
                    Surface(
                        modifier = Modifier
                            .height(32.dp)
                            .clickable {
                                // The click only emits ExpireDevice with the device's id and name.
                                // It does not remove the row or change any state here.
                                onEvent(ManageDeviceEvent.ExpireDevice(dto.id, dto.name))
                            }
                            .align(Alignment.TopCenter),
                        shape = CircleShape,
                        color = colorResource(R.color.e3v2_bg),
                        border = BorderStroke(0.5.dp, colorResource(R.color.btn_round_border)),
                        content = {
                            Row(
                                modifier = Modifier
                                    .padding(12.dp, 4.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.manage_device_forced_logout),
                                    color = colorResource(R.color.e3v2_text),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
