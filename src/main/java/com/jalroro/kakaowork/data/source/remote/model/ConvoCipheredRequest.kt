/*
 * Contract for a request tied to a conversation by convoId. The request turns itself into an
 * RTPayload, using a conversation secret and a second secret.
 */
package com.jalroro.kakaowork.data.source.remote.model

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface ConvoCipheredRequest {
    val convoId: Long

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Callers must handle each listed key, algorithm, padding and block-size exception.
     */
    fun encrypt(convoSecret: ByteArray, secret: ByteArray): RTPayload
}
