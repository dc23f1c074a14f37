/*
 * Exception carrying a numeric code, an optional Failure and an OkHttp request, all printed by
 * toString.
 */
package io.teltevio.flashsync

import okhttp3.Request

class FailureException(
    @JvmField val code: Int,
    @JvmField val failure: Failure?,
    @JvmField val request: Request
) : Exception() {

    override fun toString(): String {
        return "${super.toString()}  { code=$code, failure=$failure \n request=${request}}"
    }

}
