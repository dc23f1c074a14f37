/*
 * An RTPayload carrying a single info name from the JSON key "info_name".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NotiInfoRecv(
    @JsonProperty("info_name") val infoName: String,
) : RTPayload
