/*
 * Wraps a JSON items array as a list of SuggestMemberItemDto.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkboardRespSuggestMember(
    @JsonProperty("items")
    val items: List<SuggestMemberItemDto>
)
