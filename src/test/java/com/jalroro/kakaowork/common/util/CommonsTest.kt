/*
 * Checks the requireNotNull extension and retry: requireNotNull returns a present value and throws
 * IllegalArgumentException on null. retry makes at most times plus one attempts and rethrows the
 * last failure.
 */
package com.jalroro.kakaowork.common.util

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The null guard and the retry that repositories and view models lean on. */
class CommonsTest {
    @Test
    fun requireNotNullHandsBackTheValueOrThrows() {
        val present: String? = "space"
        assertEquals("space", present.requireNotNull())
        val absent: Long? = null
        assertThrows(IllegalArgumentException::class.java) { absent.requireNotNull() }
    }

    @Test
    fun retryStopsAtTheFirstSuccess() = runBlocking {
        var calls = 0
        // The first call fails because calls is 1, and the second returns "ok", so retry stops
        // after two attempts.
        val result = retry(3) { if (++calls < 2) error("flaky") else "ok" }
        assertEquals("ok", result)
        assertEquals(2, calls)
    }

    @Test
    fun retryMakesTimesPlusOneAttemptsThenRethrows() {
        var calls = 0
        val failure = assertThrows(IllegalStateException::class.java) {
            // With retry(2) every attempt fails, so there are 3 calls, and the message of the
            // third failure is the one that escapes.
            runBlocking { retry(2) { calls++; error("down $calls") } }
        }
        assertEquals(3, calls)
        assertEquals("down 3", failure.message)
    }
}
