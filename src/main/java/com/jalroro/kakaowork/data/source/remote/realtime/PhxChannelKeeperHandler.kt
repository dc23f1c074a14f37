package com.jalroro.kakaowork.data.source.remote.realtime

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber

/**
 * Dispatches calls made on a dynamic proxy according to each method's Event, Pull or Send
 * annotation. Event methods return the keeper's relay flow with a completion hook attached. Send
 * and Pull methods run through keeper.callSuspend, and the suspended caller waits for its
 * continuation to be resumed.
 */
internal class PhxChannelKeeperHandler(private val keeper: RTSocket.PhxChannelKeeper<*>) :
    InvocationHandler {
    override fun invoke(
        proxy: Any?,
        method: Method,
        methodArgs: Array<out Any?>?,
    ): Any? {
        // A method with no parameters gives a null argument array.
        val args = methodArgs ?: arrayOf<Any?>()
        // Only the first matching annotation counts, so a method that carries two of them goes to
        // whichever comes first.
        return when (val annotation = method.annotations.firstOrNull { it is Event || it is Pull || it is Send }) {
            is Event -> {
                // An unknown event name gives null instead of a flow.
                val event = keeper.relay[annotation.value]
                event?.onCompletion(PhxChannelKeeperProxyCompletion(event))
            }

            is Send -> {
                // For a suspend method the args still end with the caller's continuation.
                keeper.callSuspend(
                    args,
                    PhxChannelKeeperSendProxy(
                        keeper,
                        annotation
                    )
                )
                // Returning this marker tells the caller it is suspended, so its result comes only
                // when its continuation is resumed.
                COROUTINE_SUSPENDED
            }

            is Pull -> {
                keeper.callSuspend(
                    args,
                    PhxChannelKeeperPullProxy(
                        keeper,
                        annotation,
                        method
                    )
                )
                COROUTINE_SUSPENDED
            }

            else -> {
                Timber.tag("RTSocket").w("Don't use method $method")
                // Any other method only logs a warning and returns Unit.
                Unit
            }
        }
    }
}
