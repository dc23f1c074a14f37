/*
 * Holds one auto-certify request record read from JSON; Jackson's @JsonProperty binds each
 * snake_case key to a property, and status is typed as E3V2CertifyStatus.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus

/**
 * Only actionUserId may be null; the secret and status constructor arguments default to an empty
 * string and EXPIRED.
 */
data class AutoCertifyRequestResultDto(
    @JsonProperty("encrypted_space_master_secret")
    val encryptedSpaceMasterSecret: String = "",
    @JsonProperty("action_user_id")
    val actionUserId: Long?,
    @JsonProperty("device_id")
    val deviceId: Long,
    @JsonProperty("inserted_at")
    val insertedTime: Int,
    @JsonProperty("updated_at")
    val updatedTime: Int,
    @JsonProperty("status")
    val status: E3V2CertifyStatus = E3V2CertifyStatus.EXPIRED,
    @JsonProperty("user_id")
    val userId: Long,
)
