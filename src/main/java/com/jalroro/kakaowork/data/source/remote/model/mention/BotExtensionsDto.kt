/*
 * Jackson maps the JSON keys bot_user_id and bot_id onto two non-null Longs.
 */
package com.jalroro.kakaowork.data.source.remote.model.mention

import com.fasterxml.jackson.annotation.JsonProperty

data class BotExtensionsDto(
    @JsonProperty("bot_user_id") var botUserId: Long,
    @JsonProperty("bot_id") var botId: Long,
)
