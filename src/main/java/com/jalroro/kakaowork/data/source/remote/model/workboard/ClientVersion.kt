/*
 * Carries one client version record read from JSON; each @JsonProperty on a constructor parameter
 * maps a snake_case key, such as minimum_version, onto its camelCase property.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class ClientVersion(
    @param:JsonProperty("id")
    val id: Long,

    @param:JsonProperty("platform")
    val platform: String,

    @param:JsonProperty("phase")
    val phase: String,

    @param:JsonProperty("minimum_version")
    val minimumVersion: String,

    @param:JsonProperty("created_at")
    val createdAt: Int,

    @param:JsonProperty("updated_at")
    val updatedAt: Int,
)
