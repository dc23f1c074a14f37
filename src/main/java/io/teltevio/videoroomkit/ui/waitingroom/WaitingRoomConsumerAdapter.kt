/*
 * Adapts a Kotlin (Any?) -> Unit function to java.util.function.Consumer by forwarding each value.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import java.util.function.Consumer

class WaitingRoomConsumerAdapter(private val function: (it: Any?) -> Unit) : Consumer<Any?> {
    override fun accept(it: Any?) {
        function(it)
    }
}
