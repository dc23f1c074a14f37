/*
 * Jackson-mapped response body holding the SpaceDto entries listed under the spaces key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JoinedSpacesResp(
    @JsonProperty("spaces")
    val spaces: List<SpaceDto>,
)
