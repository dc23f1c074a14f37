/*
 * Describes an organization decoded from JSON, with its space nested as a SpaceDto and both of its
 * URLs kept as plain strings.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrganizationDto(
    @JsonProperty("org_id") val id: Long,
    @JsonProperty("url") val url: String,
    @JsonProperty("space") val space: SpaceDto,
    @JsonProperty("authorize_url") val authorizeUrl: String
)
