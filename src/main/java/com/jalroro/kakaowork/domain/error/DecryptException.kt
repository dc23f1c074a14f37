/*
 * Defines decryption failures as an open base that wraps the underlying cause, with three nested
 * subclasses for message text, message preview and message block failures. Each subclass keeps
 * context ids, any of which may be null, and its toString appends the cause message and those ids
 * to the standard exception text.
 */
package com.jalroro.kakaowork.domain.error

open class DecryptException(cause: Throwable): Exception(cause) {

    class MessageTextDecryptException(override val cause: Throwable, val convoId: Long?, val msgId: Long?) : DecryptException(cause) {
        override fun toString(): String {
            return super.toString() + " cause : ${cause.message}\n" +
                    "convoId : $convoId, " +
                    "msgId : $msgId"
        }
    }

    class MessagePreviewDecryptException(override val cause: Throwable, val requestId: String?) : DecryptException(cause) {
        override fun toString(): String {
            return super.toString() + " cause : ${cause.message}\n" +
                    "requestId : $requestId"
        }
    }

    class MessageBlockDecryptException(override val cause: Throwable, val requestId: String?) : DecryptException(cause) {
        override fun toString(): String {
            return super.toString() + " cause : ${cause.message}\n" +
                    "requestId : $requestId"
        }
    }
}
