/*
 * Response that holds entry and target URLs, alongside _code and _message fields whose property
 * names match their JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EntryUrlResp(
    @JsonProperty("_code")
    val _code: Int,
    @JsonProperty("_message")
    val _message: String,
    @JsonProperty("entry_url")
    val entryUrl: String,
    @JsonProperty("target_url")
    val targetUrl: String
)
