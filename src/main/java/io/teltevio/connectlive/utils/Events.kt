/*
 * A callback contract for batched data and messages; Java sees List<Object> without wildcards.
 */
package io.teltevio.connectlive.utils

@JvmSuppressWildcards
interface Events {
    fun onData(data: List<Any>)
    fun onMessage(messages: List<Any>)

    class Adapter : io.teltevio.connectlive.utils.MessagingEvents
}
