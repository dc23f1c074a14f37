/*
 * Pairs the bots list with the categories list from one JSON response.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BotListResp(
        @JsonProperty("bots") val items: List<BotDto>,
        @JsonProperty("categories") val categories: List<BotCategoryDto>
)
