/*
 * Carries one active device record, with each JSON key bound to its field through Jackson
 * annotations.
 */
package com.jalroro.kakaowork.data.source.remote.model.managedevices

import com.fasterxml.jackson.annotation.JsonProperty

data class ActivateDeviceDto(
    @JsonProperty("country") val country: String,
    @JsonProperty("id") val id: Long,
    @JsonProperty("ip") val ip: String,
    @JsonProperty("last_action_at") val lastActionAt: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("os_version") val osVersion: String,
    @JsonProperty("platform") val platform: String,
    @JsonProperty("uuid") val uuid: String,
) {
    /**
     * Case-sensitive: only the exact strings "android" or "ios" count as mobile, so "Android"
     * returns false.
     */
    fun isMobile(): Boolean {
        return platform == "android" || platform == "ios"
    }
}
