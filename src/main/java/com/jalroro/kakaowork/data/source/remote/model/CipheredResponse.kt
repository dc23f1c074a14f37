/*
 * Declares the response counterpart, decrypting into an RTPayload with a byte-array secret.
 */
package com.jalroro.kakaowork.data.source.remote.model

interface CipheredResponse {
    fun decrypt(secret: ByteArray): RTPayload
}
