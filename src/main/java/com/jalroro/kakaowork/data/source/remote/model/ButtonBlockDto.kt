/*
 * Jackson-mapped model of a button block: type and text are declared non-null, while action name,
 * action type, value and style are nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ButtonBlockDto(
    @JsonProperty("action_name") val actionName: String?,
    @JsonProperty("action_type") val actionType: String?,
    @JsonProperty("value") val value: String?,
    @JsonProperty("style") val style: String?,
    @JsonProperty("type") val type: String,
    @JsonProperty("text") val text: String
)
