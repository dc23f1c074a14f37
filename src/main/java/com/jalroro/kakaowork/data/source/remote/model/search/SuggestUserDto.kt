/*
 * Maps one suggested user from a search response, reading snake_case JSON keys into Kotlin fields.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class SuggestUserDto(
        @JsonProperty("id") val id: Long,
        @JsonProperty("space_id") val spaceId: Long,
        @JsonProperty("space_name") val spaceName : String,
        @JsonProperty("image_url") val imageUrl: String? = null,
        @JsonProperty("title") val title: String? = null,
        @JsonProperty("subtitle") val subtitle: String? = null,
        @JsonProperty("status") val status: String
): SuggestMemberItemDto
