/*
 * Checks that a String is 4 to 20 characters long; a non-String argument throws.
 */
package io.teltevio.videoroomkit.ui.waitingroom

class WaitingRoomLengthCheck : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        val length = (it as String).length
        return 4 <= length && length < 21
    }
}
