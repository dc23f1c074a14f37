/*
 * Renders the admin settings menu in two versions, each split into a stateful entry composable and
 * a stateless screen. AdminSetting and AdminSettingV2 read values from AdminSettingViewModel, pack
 * them into a UI-state object and pass it to the matching screen. The screens only draw rows and
 * turn taps into event objects sent to eventProcessor, so the caller handles navigation and any
 * follow-up action. Both screens show their rows only to super admins; everyone else sees just the
 * scaffold with its back button.
 */
package com.jalroro.kakaowork.ui.setting.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithDesc
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

@Composable
fun AdminSetting(
    model: AdminSettingViewModel,
    eventProcessor: (AdminSettingEvent) -> Unit,
) {
    // The state object is rebuilt on every composition from the view model's current values.
    // isSuperAdmin and spaceKeyExist are read as plain properties, and useDataBackUp is read
    // through its value.
    val uiState = AdminSettingUiState(
        isSuperAdmin = model.isSuperAdmin,
        existSpaceKey = model.spaceKeyExist,
        useDataBackUp = model.useDataBackUp.value
    )

    AdminSettingScreen(uiState, eventProcessor)
}

@Composable
fun AdminSettingScreen(uiState: AdminSettingUiState, eventProcessor: (AdminSettingEvent) -> Unit) {
    KwScaffold(
        titleRes = R.string.admin,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { eventProcessor(AdminSettingEvent.BackPressed) }
    ) { scrollState ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without super-admin rights the column stays empty, and only the back action in the
            // scaffold produces an event.
            if (uiState.isSuperAdmin) {
                //superadmin = true
                if (!uiState.existSpaceKey) {
                    //최초 백업 페이지로 이동
                    SettingArrowButtonWithNoText(
                        title = stringResource(R.string.register_recovery_key),
                    ) {
                        // This row only appears while no space key exists. Once a key exists it is
                        // replaced by the save-new-key row below.
                        eventProcessor(AdminSettingEvent.ClickRegisterRecoveryKey)
                    }

                } else {
                    //갱신 백업 페이지로 이동
                    SettingArrowButtonWithNoText(
                        title = stringResource(R.string.save_new_restore_space_key),
                    ) {
                        eventProcessor(AdminSettingEvent.ClickRestoreSpaceKey)
                    }

                    SettingDividerThin()

                    //백업 설정
                    if (uiState.useDataBackUp) {
                        // Export is offered only when a key already exists and data backup is on.
                        // Its divider sits inside the same branch, so hiding the row also removes
                        // the divider.
                        SettingArrowButtonWithNoText(
                            title = stringResource(R.string.export_space_key),
                        ) {
                            eventProcessor(AdminSettingEvent.ClickExportSpaceKey)
                        }
                        SettingDividerThin()
                    }
                }

                //기기 승인 관리
                SettingArrowButtonWithNoText(
                    title = stringResource(R.string.device_auth_approval),
                ) {
                    // The device approval row appears for every super admin, whether or not a
                    // space key exists.
                    eventProcessor(AdminSettingEvent.ClickDeviceApproval)
                }
            }
        }

    }

}

@Composable
fun AdminSettingScreenV2(
    uiState: AdminSettingV2UiState,
    eventProcessor: (AdminSettingV2Event) -> Unit,
) {
    KwScaffold(
        titleRes = R.string.admin,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { eventProcessor(AdminSettingV2Event.BackPressed) }
    ) { scrollState ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (uiState.isSuperAdmin) {
                // Only V2_LEVEL1 gets the level-1 label. Any other level, V2_LEVEL3 included,
                // falls into the else branch and shows the level-2 label.
                val text = if (uiState.emergencyV2Level == E3Level.V2_LEVEL1) {
                    stringResource(R.string.e3_level1)
                } else {
                    stringResource(R.string.e3_level2)
                }
                SettingArrowButtonWithDesc(
                    title = stringResource(R.string.setting_e3),
                    buttonDesc = text,
                    subDesc = stringResource(R.string.e3_setting_guide_desc)
                ){
                    eventProcessor(AdminSettingV2Event.ClickChangeE3Level)
                }
                SettingDividerThick()
                // The SMS replacement row and its thin divider appear only for V2_LEVEL2 or
                // V2_LEVEL3. At V2_LEVEL1 the thick divider is followed directly by device
                // approval.
                if (
                    uiState.emergencyV2Level == E3Level.V2_LEVEL2 ||
                    uiState.emergencyV2Level == E3Level.V2_LEVEL3
                ) {
                    SettingArrowButtonWithNoText(
                        title = stringResource(R.string.e3_replace_smsb),
                    ){
                        eventProcessor(AdminSettingV2Event.ClickReplaceSmsb)
                    }
                    SettingDividerThin()
                }
                SettingArrowButtonWithNoText(
                    title = stringResource(R.string.device_auth_approval),
                ){
                    eventProcessor(AdminSettingV2Event.ClickDeviceApproval)
                }
            }
        }

    }

}

@Composable
fun AdminSettingV2(
    viewModel: AdminSettingViewModel,
    eventProcessor: (AdminSettingV2Event) -> Unit
) {
    val isSuperAdmin = viewModel.isSuperAdmin
    // Collection stops while the lifecycle is below STARTED. Each new emergencyStatus value
    // recomposes this function, which rebuilds AdminSettingV2UiState and recomputes the level
    // label and the conditional rows. isSuperAdmin is not collected, so it is only re-read when
    // recomposition happens for another reason.
    val emergencyStatus by viewModel.emergencyStatus.collectAsStateWithLifecycle()
    AdminSettingScreenV2(
        uiState = AdminSettingV2UiState(
            emergencyV2Level = emergencyStatus.level,
            isSuperAdmin = isSuperAdmin
        ),
        eventProcessor = eventProcessor
    )
}
