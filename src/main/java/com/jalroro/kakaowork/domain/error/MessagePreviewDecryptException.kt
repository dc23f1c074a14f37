/*
 * Wraps a message and cause; handlers for IllegalArgumentException will catch it.
 */
package com.jalroro.kakaowork.domain.error

class MessagePreviewDecryptException(message: String, cause: Throwable) :
    IllegalArgumentException(message, cause)
