/*
 * Exception for a missing secret; forNullSecret puts the given path, or null, into its message.
 */
package com.jalroro.kakaowork.domain.error

class SecretException(message: String) : Exception(message) {
    companion object {
        @JvmStatic
        fun forNullSecret(path: String?) = SecretException("$path Secret is Null")
    }
}
