/*
 * Wraps a listener as a suspend call that passes each list to it unchanged.
 */
package io.teltevio.connectlive.utils

class MessengerOnDataHandler(
    private val event: (data: List<Any>) -> Unit
) {

    suspend operator fun invoke(data: List<Any>) {
        event.invoke(data)
    }
}
