/*
 * Reads the JSON space object into spaceInfo, together with that space's members_count.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class SharingSpaceDto(
    @JsonProperty("space")
    val spaceInfo: SpaceColorDto,
    @JsonProperty("members_count")
    val membersCount: Int,
)
