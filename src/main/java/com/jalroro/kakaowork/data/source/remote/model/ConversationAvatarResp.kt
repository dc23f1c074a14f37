/*
 * Jackson binds the JSON field avatar_url into the url property.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationAvatarResp(

    @JsonProperty("avatar_url")
    val url: String,
)
