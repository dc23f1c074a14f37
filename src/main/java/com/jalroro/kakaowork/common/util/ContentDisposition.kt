/*
 * Models a Content-Disposition value as key/value Param entries, with Attachment adding a nullable
 * file name and helpers for MIME encoded words. Each regex captures a charset name in group 1 and
 * an encoded payload in group 2, for B (base64) or Q (quoted-printable) encoding.
 */
package com.jalroro.kakaowork.common.util

import java.nio.charset.Charset

import timber.log.Timber

abstract class ContentDisposition(list: ArrayList<*>) {
    /**
     * Must be assigned before it is first read, or the lateinit access throws.
     */
    lateinit var params: List<Param>

    @Suppress("CanBePrimaryConstructorProperty")
    data class Param(val key: String, val value: String)

    class Attachment(list: ArrayList<*>) : ContentDisposition(list) {
        companion object {
            @JvmField
            val BASE64_PATTERN = Regex("=\\?([\\da-zA-Z-_]+)\\?B\\?([+/\\da-zA-Z]+=*)\\?=")

            @JvmField
            val QUOTED_PRINTABLE_PATTERN =
                Regex("=\\?([\\da-zA-Z-_]+)\\?Q\\?([!->@-~]+)\\?=")

            @JvmStatic
            fun decodeQuotedPrintable(s: String, charset: Charset): String? {

                val out = mutableListOf<Byte>()
                val t = s.toByteArray(Charsets.US_ASCII)
                try {
                    var i = 0
                    while (i < t.size) {
                        val b: Byte = t[i]
                        // '_' stands for a space, and an '=' with at least two characters after it
                        // starts a two-hex-digit byte, so "a=3D_b" decodes to "a= b".
                        if (b == '_'.code.toByte()) {
                            out.add(' '.code.toByte())
                        } else if (b == '='.code.toByte()
                            && i < s.length - 2
                        ) {
                            val u: Int = (t[i + 1].toInt().toChar()
                                .digitToInt(16) shl 4)
                            val l: Int = t[i + 2].toInt().toChar().digitToInt(16)
                            out.add((u or l).toByte())
                            // Skips the two hex digits; the i++ below moves past the last one.
                            i += 2
                        } else {
                            out.add(t[i])
                        }
                        i++
                    }
                    return String(out.toByteArray(), charset)
                } catch (e: Throwable) {
                    Timber.e(e)
                }
                return null
            }
        }

        var fileName: String? = null
    }
}
