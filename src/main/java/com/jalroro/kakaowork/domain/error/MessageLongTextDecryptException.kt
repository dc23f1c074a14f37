/*
 * IllegalArgumentException subtype; the wrapped cause is reachable through getCause().
 */
package com.jalroro.kakaowork.domain.error

class MessageLongTextDecryptException(message: String, cause: Throwable) :
    IllegalArgumentException(message, cause)
