/*
 * Message-and-cause IllegalArgumentException subtype; no extra fields beyond those two.
 */
package com.jalroro.kakaowork.domain.error

class MessageTextDecryptException(message: String, cause: Throwable) :
    IllegalArgumentException(message, cause)
