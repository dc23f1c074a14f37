/*
 * Declares the contract for request models that turn themselves into an RTPayload using a
 * byte-array secret.
 */
package com.jalroro.kakaowork.data.source.remote.model

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface CipheredRequest {
    /**
     * Declares these checked crypto exceptions so Java callers must handle key, padding or
     * block-size failures.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(secret: ByteArray): RTPayload
}
