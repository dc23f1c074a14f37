/*
 * Describes one device certification request with its status, exchange key and optional encrypted
 * private key and IV; factories build approved or rejected results.
 */
package com.jalroro.kakaowork.domain.model.e3

data class DeviceCertification(
    val requestId: Long,
    val certifyStatus: CertifyStatus,
    val exchangeKey: String,
    val cipherPrivateKey: String?,
    val iv: String?,
    val insertTime: Int,
    val device: Device,
) {
    /**
     * Every status except CREATED counts as done, so APPROVED, REJECTED and CANCELED all give
     * true.
     */
    val alreadyDone: Boolean = certifyStatus != CertifyStatus.CREATED

    companion object {
        /**
         * Only the encrypted key and IV carry data; request ID, exchange key, time and device are
         * placeholders.
         */
        fun approved(
            cipherPrivateKey: String,
            iv: String,
        ): DeviceCertification {
            return DeviceCertification(
                0L,
                CertifyStatus.APPROVED,
                "",
                cipherPrivateKey,
                iv,
                0,
                Device.empty(),
            )
        }

        /**
         * Same placeholders as approved(), but REJECTED with both key fields null.
         */
        fun rejected(): DeviceCertification {
            return DeviceCertification(
                0L,
                CertifyStatus.REJECTED,
                "",
                null,
                null,
                0,
                Device.empty(),
            )
        }
    }
}
