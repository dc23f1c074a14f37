/*
 * Converts strings to byte arrays and back using Guava's standard base64 encoding.
 */
package com.jalroro.kakaowork.common.util

import com.google.common.io.BaseEncoding

fun String.toDecoded(): ByteArray = BaseEncoding.base64().decode(this)

fun ByteArray.toEncodedString(): String = BaseEncoding.base64().encode(this)
