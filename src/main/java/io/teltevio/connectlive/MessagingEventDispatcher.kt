/*
 * Same dispatch as for room events, but for the messaging Events interface. Each call is launched
 * on room.mainScope, logged with its arguments, and replayed reflectively on messagingEvents.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.utils.Events
import io.teltevio.connectlive.utils.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MessagingEventDispatcher(private val room: Room, private val messagingEvents: Events) : (Events, Method, Array<out Any?>?) -> Job {

    override fun invoke(proxy: Events, method: Method, args: Array<out Any?>?): Job = room.mainScope.launch {
        Logger.logd("Conference", "events.${method.name} : ${(args ?: emptyArray<Any>()).contentToString()}")
        // Exceptions thrown by the target surface inside the launched coroutine, not to the proxy
        // caller.
        method.invoke(messagingEvents, *(args ?: emptyArray()))
    }
}
