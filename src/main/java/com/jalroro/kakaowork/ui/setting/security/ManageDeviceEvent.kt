/*
 * Closed set of device-management events: going back, or expiring one device identified by id and
 * name.
 */
package com.jalroro.kakaowork.ui.setting.security

sealed class ManageDeviceEvent {
    object Back : ManageDeviceEvent()
    data class ExpireDevice(
        val deviceId: Long,
        val deviceName: String,
    ) : ManageDeviceEvent()
}
