/*
 * Reads the confirmation reply: a list of identifications and the token under
 * identity_verification_token.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConfirmVerificationCodeResp(
    @JsonProperty("identifications")
    val identifications: List<IdentificationDto>,
    @JsonProperty("identity_verification_token")
    val identityVerificationToken: String
)
