/*
 * Carries a device's name, login flag and OS version, each bound by Jackson to a snake_case JSON
 * key.
 */
package com.jalroro.kakaowork.data.source.remote.model.managedevices

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateDeviceInfoDto(
    @JsonProperty("device_name") val deviceName: String,
    @JsonProperty("is_login") val isLogin: Boolean,
    @JsonProperty("os_version") val osVersion: String,
)
