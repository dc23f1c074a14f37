/*
 * Carries one reaction string, bound by Jackson to the JSON key "reaction".
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class AddPostReactionDto(

    @JsonProperty("reaction")
    val reaction: String,
)
