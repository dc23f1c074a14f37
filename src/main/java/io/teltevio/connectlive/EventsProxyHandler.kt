/*
 * Adapts a Kotlin lambda into a Java dynamic-proxy InvocationHandler, passing each call on a
 * Room.Events proxy to it with the method and arguments.
 */
package io.teltevio.connectlive

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class EventsProxyHandler(private val handler: (Room.Events, Method, Array<Any?>?) -> Any?) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        return handler.invoke(proxy as Room.Events, method, args)
    }
}
