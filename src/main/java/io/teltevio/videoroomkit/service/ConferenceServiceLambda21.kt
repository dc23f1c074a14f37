/*
 * Wraps a ConferenceServiceLambda20 as a java.util.function.Consumer, running it on each value and
 * discarding its result.
 */
package io.teltevio.videoroomkit.service

import java.util.function.Consumer

class ConferenceServiceLambda21(conferenceServiceLambda20: ConferenceServiceLambda20) : Consumer<Any?> {
    private val lambda: (Any?) -> Any? = conferenceServiceLambda20

    override fun accept(obj: Any?) {
        lambda.invoke(obj)
    }
}
