/*
 * Turns a throwable into its message text, using an empty string when the message is null.
 */
package io.teltevio.videoroomkit.ui

internal class ErrorMessageExtractor : (Throwable) -> String {
    override fun invoke(exception: Throwable): String {
        return exception.message.orEmpty()
    }
}
