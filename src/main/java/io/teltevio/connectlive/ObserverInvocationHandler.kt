/*
 * Forwards every method call on a dynamic proxy to invokeFn, passing the proxy as a
 * PeerConnection.Observer; a proxy not implementing Observer fails the cast.
 */
package io.teltevio.connectlive

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

import org.webrtc.PeerConnection

internal class ObserverInvocationHandler(
    private val invokeFn: (PeerConnection.Observer, Method, Array<out Any?>?) -> Any?,
) : InvocationHandler {
    override fun invoke(
        proxy: Any?,
        method: Method,
        args: Array<out Any?>?,
    ): Any? = invokeFn.invoke(proxy as PeerConnection.Observer, method, args)
}
