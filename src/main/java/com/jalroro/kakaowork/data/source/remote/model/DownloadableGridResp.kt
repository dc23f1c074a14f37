/*
 * Jackson-mapped response listing spaces, a grid that defaults to GridDto.EMPTY, and a nullable
 * list of ids for spaces that cannot be downloaded.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DownloadableGridResp (
    @JsonProperty("spaces")
    val spaces: List<SpaceDto>,
    @JsonProperty("grid")
    val grid: GridDto = GridDto.EMPTY,
    @JsonProperty("not_downloadable_space_ids")
    val notDownloadableSpaceIds: List<Long>?
)
