package io.teltevio.connectlive.utils

/**
* Passes each received list of messages to the given listener as is.
* */
class MessengerOnMessageHandler(
    private val event: (messages : List<Any>) -> Unit
) {

    /**
     * The listener runs directly on the caller's coroutine without suspending.
     */
    suspend operator fun invoke(messages: List<Any>) {
        event.invoke(messages)
    }
}
