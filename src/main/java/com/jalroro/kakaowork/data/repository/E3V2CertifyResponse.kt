package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus

/**
 * E3V2 인증 응답
 *
 * @property certifyStatus 인증 상태
 */
data class E3V2CertifyResponse(
    @JvmField val certifyStatus: E3V2CertifyStatus,
    @JvmField val encryptedSpaceMasterSecret: String,
)
