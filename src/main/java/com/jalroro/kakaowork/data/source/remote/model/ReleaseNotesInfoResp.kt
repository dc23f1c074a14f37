/*
 * Maps the JSON data array into a list of UpdateInfo entries named releaseNotesInfo.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.setting.UpdateInfo

data class ReleaseNotesInfoResp(
    @JsonProperty("data") val releaseNotesInfo: List<UpdateInfo>
)
