/*
 * Lists the last-seen read infos that are read from "last_seen_changed".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LastSeenChangedResp(
    @JsonProperty("last_seen_changed")
    val readInfos: List<LastSeenInfoDto>
)
