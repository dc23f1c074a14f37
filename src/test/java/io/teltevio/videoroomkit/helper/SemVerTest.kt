package io.teltevio.videoroomkit.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The meeting version gate of issueMeetingToken: tryCompare("2.1.2.0", serverVersion) <= 0. */
class SemVerTest {

    /**
     * Holds when the server version is at or above the minimum; since an unreadable version
     * compares as 0, it passes the gate too.
     */
    private fun supported(serverVersion: String) = SemVer.tryCompare("2.1.2.0", serverVersion) <= 0

    @Test
    fun `versions from 2_1_2_0 on are supported, older ones are not`() {
        assertTrue(supported("2.1.2.0"))
        assertTrue(supported("2.1.2.1"))
        // 2.1.10 passes because its third part 10 beats 2 as a number, where as text "10" would
        // sort before "2".
        assertTrue(supported("2.1.10"))
        assertTrue(supported("3.0.0"))
        assertEquals(false, supported("2.1.1.9"))
        assertEquals(false, supported("1.99.99"))
    }

    @Test
    fun `a missing revision ranks below revision 0`() {
        assertEquals(false, supported("2.1.2"))
        assertTrue(SemVer.parse("2.1.2") < SemVer.parse("2.1.2.0"))
    }

    @Test
    fun `numbers compare as numbers and build metadata is ignored`() {
        assertTrue(SemVer.parse("2.10.0") > SemVer.parse("2.9.0"))
        assertEquals(0, SemVer.parse("2.1.2.0+build.7").compareTo(SemVer.parse("2.1.2.0")))
    }

    @Test
    fun `an unreadable version compares as equal, and parse rejects it`() {
        assertEquals(0, SemVer.tryCompare("2.1.2.0", "v2"))
        assertEquals(0, SemVer.tryCompare("not a version"))
        // The leading zero in "01" makes parse throw, while tryCompare gives 0 for input it cannot
        // read.
        assertThrows(IllegalArgumentException::class.java) { SemVer.parse("01.2.3") }
    }
}
