/*
 * Carries a text, optional blocks and headers, and a signature as one Jackson-mapped request body.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * blocks and headers stay raw Jackson trees with no fixed inner shape.
 */
data class SignatureVerifyReq(
    @JsonProperty("text")
    val text: String,
    @JsonProperty("blocks")
    val blocks: List<ObjectNode>?,
    @JsonProperty("headers")
    val headers: JsonNode?,
    @JsonProperty("signature")
    val signature: String
)
