/*
 * Wraps a byte-level cipher so callers can decrypt text: decrypt decodes the string with
 * toDecoded, decrypts the bytes and reads them as UTF-8.
 */
package com.jalroro.kakaowork.data.security

import com.jalroro.kakaowork.common.util.toDecoded

class Base64Encoder(
    val crypto: DefaultCryptoRequest
) : CryptoRequest<String, String> {
    override fun decrypt(source: String): String {
        val decoded = source.toDecoded()
        return String(crypto.decrypt(decoded), Charsets.UTF_8)
    }

    override fun encrypt(source: String): String {
        // Base64 인코더는 인코딩이 지원되지 않습니다.
        throw NullPointerException()
    }
}
