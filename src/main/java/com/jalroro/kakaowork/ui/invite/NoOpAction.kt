/*
 * A no-argument callback that does nothing for any classId.
 */
package com.jalroro.kakaowork.ui.invite

internal class NoOpAction(
    private val classId: Int,
) : () -> Unit {
    override fun invoke() = when (classId) {
        0 -> { /* NO-OP */ }
        else -> { /* NO-OP */ }
    }
}
