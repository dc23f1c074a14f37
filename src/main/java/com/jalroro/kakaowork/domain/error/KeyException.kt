/*
 * Plain Exception carrying only a message; its constructor accepts no cause.
 */
package com.jalroro.kakaowork.domain.error

class KeyException(message: String) : Exception(message)
