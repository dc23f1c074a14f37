/*
 * Maps one device recovery request from JSON, binding each snake_case key to a camelCase property.
 * The status and device_platform values become CertifyStatus and Platform, and inserted_time and
 * updated_time are held as Int. Only actionUserId and recoveredCipherUserKey are nullable, so they
 * are the only fields declared to accept null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.model.e3.Platform

data class DeviceRecoveryRequestDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("device_id")
    val deviceId: Long,
    @JsonProperty("action_user_id")
    val actionUserId: Long?,
    @JsonProperty("status")
    val status: CertifyStatus,
    @JsonProperty("exchange_key")
    val exchangeKey: String,
    @JsonProperty("cipher_user_key")
    val cipherUserKey: String,
    @JsonProperty("recovered_cipher_user_key")
    val recoveredCipherUserKey: String?,
    @JsonProperty("device_name")
    val deviceName: String,
    @JsonProperty("inserted_time")
    val insertedTime: Int,
    @JsonProperty("updated_time")
    val updatedTime: Int,
    @JsonProperty("device_platform")
    val devicePlatform: Platform,
)
