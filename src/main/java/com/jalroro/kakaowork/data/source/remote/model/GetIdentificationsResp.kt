/*
 * Wraps the identifications array of a response as a list of IdentificationCoreDto items.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetIdentificationsResp(
    @JsonProperty("identifications") val identifications: List<IdentificationCoreDto>,
)
