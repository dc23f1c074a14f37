/*
 * Reads a certify reply that holds an encrypted space master secret, an E3V2CertifyStatus and a
 * request id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus

/**
 * Of the reply types in these models, only this one implements RTPayload.
 */
data class CertifyRequestResp(
    @JsonProperty("encrypted_space_master_secret")
    val encryptedSpaceMasterSecret: String,
    @JsonProperty("status")
    val status: E3V2CertifyStatus,
    @JsonProperty("request_id")
    val requestId: Long,

    ) : RTPayload
