/*
 * Lists the events the V1 admin settings screen sends to the activity; being sealed, the handler's
 * when must cover every object.
 */
package com.jalroro.kakaowork.ui.setting.admin

sealed interface AdminSettingEvent {
    data object ClickDeviceApproval : AdminSettingEvent
    data object ClickRestoreSpaceKey : AdminSettingEvent
    data object ClickExportSpaceKey : AdminSettingEvent
    data object ClickRegisterRecoveryKey : AdminSettingEvent
    data object NeedRegisterRecoveryKey : AdminSettingEvent
    data object BackPressed : AdminSettingEvent
}
