/*
 * Treats an ApplyEvent as successful when its code lies between 200 and 299 inclusive.
 */
package io.teltevio.flashsync

val ApplyEvent.isSuccessful: Boolean
    get() = code in 200..299
