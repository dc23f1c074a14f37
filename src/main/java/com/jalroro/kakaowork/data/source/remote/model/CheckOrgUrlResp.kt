/*
 * Response that wraps the IdentificationDto read from the "identification" key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckOrgUrlResp(
    @JsonProperty("identification") val identification: IdentificationDto
)
