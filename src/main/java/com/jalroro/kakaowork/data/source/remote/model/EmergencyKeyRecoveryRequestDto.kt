/*
 * Deserializes one emergency key recovery request in a space, with the requesting user, an
 * optional acting user, a certify status, exchange keys and an optional recovered cipher user key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus

class EmergencyKeyRecoveryRequestDto(
    @JsonProperty("id")
    val id: Long,

    @JsonProperty("space_id")
    val spaceId: Long,

    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("action_user_id")
    val actionUserId: Long?,

    @JsonProperty("status")
    val status: CertifyStatus,

    @JsonProperty("exchange_keys")
    val exchangeKeys: List<RecoveryExchangeKeyDto>,

    @JsonProperty("recovered_cipher_user_key")
    val recoveredCipherUserKey: String?,

    @JsonProperty("inserted_time")
    val insertedTime: Int,

    @JsonProperty("updated_time")
    val updatedTime: Int
) {
    /**
     * Evaluated once at construction; it is true for any status except CREATED.
     */
    val alreadyDone = status != CertifyStatus.CREATED
}
