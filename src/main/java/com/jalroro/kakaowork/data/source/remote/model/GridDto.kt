/*
 * A grid made of an integer id and a name.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GridDto(
    @JsonProperty("id") val id: Int,
    @JsonProperty("name") val name: String,
) {
    companion object {
        /**
         * One shared instance with id 0 and an empty name.
         */
        val EMPTY: GridDto = GridDto(0, "")
    }
}
