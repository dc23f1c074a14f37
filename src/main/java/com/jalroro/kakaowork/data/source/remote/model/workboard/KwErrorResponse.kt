/*
 * Holds an error body's required code string and its optional message text.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class KwErrorResponse(
    @param:JsonProperty("code")
    val code: String,

    @param:JsonProperty("message")
    val message: String?,

)
