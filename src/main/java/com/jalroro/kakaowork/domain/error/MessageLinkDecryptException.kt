/*
 * Catching IllegalArgumentException also catches this; message and cause are both kept.
 */
package com.jalroro.kakaowork.domain.error

class MessageLinkDecryptException(message: String, cause: Throwable) :
    IllegalArgumentException(message, cause)
