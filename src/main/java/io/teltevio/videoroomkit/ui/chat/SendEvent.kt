/*
 * Outcome of a send: success, timeout or unknown error.
 */
package io.teltevio.videoroomkit.ui.chat

sealed class SendEvent {
    object Success: SendEvent()
    sealed  class Error : SendEvent() {
        class TimeOut : Error()
        class UnknownError : Error()
    }
}
