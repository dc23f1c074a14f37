/*
 * Wraps the device approval found under the "device_approval_request" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceApprovalResp(
    @JsonProperty("device_approval_request")
    val deviceApproval: DeviceApprovalDto
)
