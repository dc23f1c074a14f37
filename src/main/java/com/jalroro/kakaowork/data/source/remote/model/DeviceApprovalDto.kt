/*
 * Holds one device approval request read from JSON: its certify status, an exchange key, an
 * optional encrypted private key with IV, and the requesting device. The companion factories build
 * approved or rejected results without a server record. They set ids and time to zero, the
 * exchange key to an empty string and the device to DeviceDto.empty().
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus

data class DeviceApprovalDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("status")
    val status: CertifyStatus,
    @JsonProperty("exchange_key")
    val exchangeKey: String,
    @JsonProperty("cipher_private_key")
    val cipherPrivateKey: String?,
    @JsonProperty("iv")
    val iv: String?,
    @JsonProperty("inserted_time")
    val insertTime: Int,
    @JsonProperty("device")
    val device: DeviceDto
) {
    /**
     * True for any status other than CREATED. It is computed once, when the object is built.
     */
    val alreadyDone: Boolean = status != CertifyStatus.CREATED

    companion object {
        /**
         * Only the status, cipher key and IV carry meaningful data here.
         */
        fun approved(
            cipherPrivateKey: String,
            iv: String,
        ) = DeviceApprovalDto(
            id = 0,
            status = CertifyStatus.APPROVED,
            exchangeKey = "",
            cipherPrivateKey = cipherPrivateKey,
            iv = iv,
            insertTime = 0,
            device = DeviceDto.empty()
        )

        /**
         * A rejected result carries no key material, so the cipher key and IV are null.
         */
        fun rejected() = DeviceApprovalDto(
            id = 0,
            status = CertifyStatus.REJECTED,
            exchangeKey = "",
            cipherPrivateKey = null,
            iv = null,
            insertTime = 0,
            device = DeviceDto.empty()
        )
    }
}
