/*
 * Reads the identification object of an org id check into an IdentificationDto.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckOrgIdResp(
    @JsonProperty("identification")
    val identification: IdentificationDto
)
