/*
 * Carries the result of a device certification: either the server's approval details or only a
 * certification status.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.DeviceApprovalDto
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus

sealed interface CertifyResponse {
    data class CertifyResponseInfo(val certification: DeviceApprovalDto): CertifyResponse
    data class CertifyResponseStatus(val certifyStatus: CertifyStatus): CertifyResponse
}
