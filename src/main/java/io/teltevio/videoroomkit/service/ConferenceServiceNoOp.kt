/*
 * Gives callers a named function that does nothing, for use as an empty callback.
 */
package io.teltevio.videoroomkit.service

object ConferenceServiceNoOp {
    fun noOp() {}
}
