package io.teltevio.connectlive.utils

/**
 * This throwable, then its cause, then the cause's cause, and so on.
 */
val Throwable.causes: Sequence<Throwable>
    get() = generateSequence(this, Throwable::cause)
