/*
 * Checks the addOrReplace and delete extensions on a preference that holds a list of
 * VerificationToken. A token's type and value identify it; the token string itself plays no part.
 */
package com.jalroro.kakaowork.domain.preference

import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stored identity-verification tokens: one per type and value, newest last. */
class PreferenceProviderExtTest {
    /**
     * Keeps the value in memory. compute writes back whatever the function returns, and asFlow
     * emits only the value held at call time.
     */
    private class Stored<T>(var value: T) : NeroPreference<T> {
        override fun get() = value
        override fun set(value: T) { this.value = value }
        override fun delete() = Unit
        override fun isSet() = true
        override fun compute(f: (T) -> T) = set(f(value))
        override fun asFlow(): Flow<T> = flowOf(value)
    }

    private val mail = VerificationToken(VerificationType.EMAIL, "a@b.c", "t1")
    private val url = VerificationToken(VerificationType.URL, "a@b.c", "t2")

    @Test
    fun addReplacesTheSameTypeAndValueAndAppends() {
        val tokens = Stored(listOf(mail, url))
        // The old EMAIL entry is removed and the new one appended, so url moves to the front.
        tokens.addOrReplace(mail.copy(token = "t3"))
        assertEquals(listOf(url, mail.copy(token = "t3")), tokens.get())
    }

    @Test
    fun deleteRemovesOnlyTheMatchingTypeAndValue() {
        val tokens = Stored(listOf(mail, url))
        tokens.delete(VerificationType.EMAIL, "a@b.c")
        assertEquals(listOf(url), tokens.get())
        // Deleting a pair that is not stored leaves the list as it was.
        tokens.delete(VerificationType.URL, "other")
        assertEquals(listOf(url), tokens.get())
    }
}
