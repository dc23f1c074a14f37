/*
 * Suspends a caller until a two-argument result callback fires: a non-null result resumes the
 * continuation, otherwise it resumes with the given error or a new IllegalStateException.
 */
package com.jalroro.kakaowork.data.thirdparty

import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class KakaoLoginCallApiCallback(
    val cont: CancellableContinuation<Any>,
    val tag: String,
) : Function2<Any?, Throwable?, Unit> {
    override fun invoke(any: Any?, throwable: Throwable?) {
        // A resume that throws, such as a second resume of the same continuation, is caught and
        // logged with the tag, not passed back to the caller.
        runCatching {
            if (any != null) {
                cont.resume(any)
            } else {
                cont.resumeWithException(throwable ?: IllegalStateException())
            }
        }.onFailure {
            Timber.e(it, "callApi : $tag")
        }
    }
}
