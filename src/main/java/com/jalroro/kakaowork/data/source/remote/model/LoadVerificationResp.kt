/*
 * Carries the list of identifications and the identity-verification token that arrive together in
 * one JSON response.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LoadVerificationResp(
    @JsonProperty("identifications") val identifications: List<IdentificationDto>,
    @JsonProperty("identity_verification_token") val identityVerificationToken: String
)
