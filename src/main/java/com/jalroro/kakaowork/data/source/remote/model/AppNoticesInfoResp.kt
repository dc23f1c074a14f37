/*
 * Wraps the list of UpdateInfo entries that arrive under the JSON "data" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.setting.UpdateInfo

data class AppNoticesInfoResp(
    @JsonProperty("data") val appNoticesInfo: List<UpdateInfo>
)
