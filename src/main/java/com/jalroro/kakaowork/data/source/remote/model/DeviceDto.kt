/*
 * Describes a device by its id, owner user id, uuid and platform string, as mapped from JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("uuid")
    val uuid: String,
    @JsonProperty("platform")
    val platform: String
) {
    companion object {
        /**
         * Builds a device with zero ids, an empty uuid and the platform "unknown". The
         * DeviceApprovalDto factories use it.
         */
        fun empty() = DeviceDto(
            id = 0,
            userId = 0,
            uuid = "",
            platform = "unknown"
        )
    }
}
