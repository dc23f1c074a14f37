/*
 * Logs each PeerConnection.Observer callback at debug level as the method name followed by its
 * arguments.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.utils.Logger

import java.lang.reflect.Method
import java.util.Arrays

import org.webrtc.PeerConnection

internal class LoggingObserver(private val logTag: String) :
    (PeerConnection.Observer, Method, Array<out Any?>?) -> Unit {
    override fun invoke(
        observer: PeerConnection.Observer,
        method: Method,
        argv: Array<out Any?>?,
    ) {
        // A null argument array prints as "[]".
        Logger.logd(logTag, "PCObserver.${method.name} ${Arrays.toString(argv ?: emptyArray())}")
    }
}
