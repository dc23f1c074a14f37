/*
 * Carries the outcome of a certification attempt with optional request, secret, admin and recovery
 * details.
 */
package com.jalroro.kakaowork.domain.model.e3

data class CertifyRequest(
    val succeedCertify: Boolean,
    val requestId: Long?,
    val requestCertifySecret: String?,
    val requestAdminSecret: String?,
    val requestAdminId: Long?,
    val recoveryRequestId: Long?, // 복구 요청 ID
    val recoveryRequestExtra: RecoveryRequestExtra?
) {
    companion object {
        /**
         * Both presets leave every optional field null and differ only in succeedCertify.
         */
        val NOT_SUCCESS = CertifyRequest(false, null, null, null, null, null, null)
        val SUCCESS = CertifyRequest(true, null, null, null, null, null, null)
    }
}
