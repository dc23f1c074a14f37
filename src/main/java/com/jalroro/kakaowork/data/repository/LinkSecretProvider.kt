package com.jalroro.kakaowork.data.repository

/**
 * A suspending function type that provides a secret key as a [ByteArray].
 *
 * This class is responsible for providing a secret key as a [ByteArray]. It is a
 * [suspend] function type and returns the secret key as a [ByteArray].
 *
 * @property secret The secret key as a [ByteArray].
 */
internal class LinkSecretProvider(private val secret: ByteArray) : suspend () -> ByteArray {

    /**
     * Provides the secret key as a [ByteArray].
     *
     * @return The secret key as a [ByteArray].
     */
    override suspend fun invoke(): ByteArray {
        // Returns the same array instance each time, so a caller that modifies it changes every
        // later result.
        return secret
    }
}
