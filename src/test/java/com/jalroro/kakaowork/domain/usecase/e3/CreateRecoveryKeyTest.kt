package com.jalroro.kakaowork.domain.usecase.e3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The recovery key shown to an admin: 32 hex digits, each group zero-padded. */
class CreateRecoveryKeyTest {
    @Test
    fun keyIsThirtyTwoHexDigitsAndGroupsArePadded() {
        val key = create32ByteRandomKey()
        assertTrue(key, key.matches(Regex("[0-9a-f]{32}")))
        assertNotEquals(key, create32ByteRandomKey())
        assertEquals("0001", digits(4, 1))
        assertEquals("2345", digits(4, 0x12345))
    }
}
