/*
 * Acts as a reflective invocation handler for Room.Events: each call is logged, then replayed on
 * eventCallback in a coroutine on room.mainScope. The returned Job lets the caller continue
 * without waiting.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.utils.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class EventDispatcher(private val room: Room, private val eventCallback: Room.Events) : (Room.Events, Method, Array<out Any?>?) -> Job {

    override fun invoke(proxy: Room.Events, method: Method, args: Array<out Any?>?): Job = room.mainScope.launch {
        Logger.logd("Conference", "events.${method.name} : ${(args ?: emptyArray<Any>()).contentToString()}")
        // A null args array means a method with no parameters, so an empty spread is used.
        method.invoke(eventCallback, *(args ?: emptyArray()))
    }
}
