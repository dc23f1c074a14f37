/*
 * Jackson-mapped payload whose changed key holds a list of LastSeenInfoDto entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LastSeenChangedRecv(
    @JsonProperty("changed")
    val changed: List<LastSeenInfoDto>,
) : RTPayload
