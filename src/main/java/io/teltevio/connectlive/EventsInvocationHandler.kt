/*
 * Forwards each call on a dynamic proxy to a lambda, with the proxy cast to Events, and returns
 * the lambda's result.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.utils.Events

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class EventsInvocationHandler(private val handler: (Events, Method, Array<out Any>?) -> Any?) :
    InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        return handler(proxy as Events, method, args)
    }

}
