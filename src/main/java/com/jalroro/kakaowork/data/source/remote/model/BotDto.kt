/*
 * Describes one bot from JSON: whether it is installed, its link, its avatar URL, and a status
 * kept as a plain string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Status defaults to "activated" when that argument is omitted.
 */
data class BotDto(
        @JsonProperty("id") val id: Long,
        @JsonProperty("description") val description: String,
        @JsonProperty("installed") val isInstalled: Boolean,
        @JsonProperty("title") val title: String,
        @JsonProperty("link") val link: String,
        @JsonProperty("avatar_url") val avatarUrl: String,
        @JsonProperty("status") val status: String = "activated",
)
