/*
 * Wraps a suggested member's id, which Jackson reads from the number under "id" inside the JSON
 * "item" object.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class SuggestMemberItemDto(
    @JsonProperty("item")
    val item: SuggestMemberDto
) {
    data class SuggestMemberDto(
        @JsonProperty("id")
        val id: Long,
    )
}
