/*
 * Holds the single is_available flag of the SSO metadata.
 */
package com.jalroro.kakaowork.data.source.remote.model.web

import com.fasterxml.jackson.annotation.JsonProperty

data class SSOMetaDto(
    @JsonProperty("is_available")
    val isAvailable: Boolean
)
