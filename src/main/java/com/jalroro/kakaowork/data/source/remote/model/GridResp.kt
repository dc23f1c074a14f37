/*
 * Holds a grid response of spaces, grid details and hidden space ids; the id, name and space-id
 * set derived from them are left out of JSON.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class GridResp(
    @JsonProperty(value = "spaces") val spaces: List<SpaceDto>,
    @JsonProperty(value = "grid") val grid: GridDto = GridDto.EMPTY,
    @JsonProperty(value = "invisible_space_ids") val invisibleSpaceIds: List<Long>?
) {
    @JsonIgnore
    val id: Int = grid.id

    @JsonIgnore
    val name: String = grid.name

    /**
     * Duplicate space ids collapse into one entry of this set.
     */
    @JsonIgnore
    val spaceIds: Set<Long> = spaces.map { it.id }.toSet()

    companion object {
        val EMPTY = GridResp(
            spaces = listOf(),
            grid = GridDto(0, "empty"),
            invisibleSpaceIds = listOf()
        )
    }
}
