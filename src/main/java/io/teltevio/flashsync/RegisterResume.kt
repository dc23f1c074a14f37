/*
 * Resumes the captured continuation with Unit, whatever throwable it receives, including null.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RegisterResume(
        private val cont: CancellableContinuation<Unit>,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        cont.resume(Unit)
    }
}
