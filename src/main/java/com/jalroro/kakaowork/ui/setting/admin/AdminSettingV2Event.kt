/*
 * Singleton events for the admin settings screen: one back press and three clicks.
 */
package com.jalroro.kakaowork.ui.setting.admin

interface AdminSettingV2Event {
    object ClickChangeE3Level: AdminSettingV2Event
    object BackPressed : AdminSettingV2Event
    object ClickDeviceApproval : AdminSettingV2Event
    object ClickReplaceSmsb : AdminSettingV2Event
}
