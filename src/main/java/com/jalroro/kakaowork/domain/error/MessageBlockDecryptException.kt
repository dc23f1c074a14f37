/*
 * IllegalArgumentException subtype keeping both a message and the underlying cause.
 */
package com.jalroro.kakaowork.domain.error

class MessageBlockDecryptException(message: String, cause: Throwable) :
    IllegalArgumentException(message, cause)
