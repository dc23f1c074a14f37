/*
 * Maps one bot category: its id, its title and the bot_ids it groups.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BotCategoryDto(
        @JsonProperty("id") val id: Long,
        @JsonProperty("title") val title: String,
        @JsonProperty("bot_ids") val ids: List<Long>
)
