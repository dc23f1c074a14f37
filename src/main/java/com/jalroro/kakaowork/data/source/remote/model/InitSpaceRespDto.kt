package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 환경 개설
 */
data class InitSpaceRespDto(
    @JsonProperty(value = "user") val user: UserDto,
    @JsonProperty(value = "space") val space: SpaceDto,
    @JsonProperty(value = "identity_verification_token") val verificationToken: String,
    @JsonProperty(value = "identifications") val identifications: List<IdentificationDto>
)
