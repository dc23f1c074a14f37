/*
 * Maps a throwable to its direct cause, or to null when it has none.
 */
package io.teltevio.connectlive.utils

internal object CauseSelector : (Throwable) -> Throwable? {
    override fun invoke(e: Throwable) = e.cause
}
