/*
 * Bundles an auth token, a user, a list of identifications and an identity verification token
 * string into one response, each bound to its snake_case JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VerifyMagicLinkResp(
    @JsonProperty("auth_token")
    val authToken: AuthTokenResp,
    @JsonProperty("user")
    val user: UserDto,
    @JsonProperty("identifications")
    val identifications: List<IdentificationDto>,
    @JsonProperty("identity_verification_token")
    val identityVerificationToken: String
)
