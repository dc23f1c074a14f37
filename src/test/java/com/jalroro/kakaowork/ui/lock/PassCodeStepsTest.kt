/*
 * Checks PassCodeSteps.enter(input, storedCode, tryCount) for each purpose. SETUP saves a code
 * once a confirming entry matches it. AUTHENTICATE compares against the stored code and gives up
 * at the last try. RESET first checks the current code and then sets a new one.
 */
package com.jalroro.kakaowork.ui.lock

import com.jalroro.kakaowork.ui.lock.LockViewModel.Purpose
import com.jalroro.kakaowork.ui.lock.PassCodeSteps.Outcome
import org.junit.Assert.assertEquals
import org.junit.Test

class PassCodeStepsTest {

    @Test
    fun setupKeepsTheCodeOnlyWhenBothEntriesAreEqual() {
        val steps = PassCodeSteps(Purpose.SETUP)
        assertEquals(Outcome.ConfirmNew, steps.enter("1234", "", 0))
        // A mismatched confirmation keeps the first code "1234", so entering "1234" again saves
        // it.
        assertEquals(Outcome.Mismatch, steps.enter("4321", "", 0))
        assertEquals(1, steps.mismatchCount)
        assertEquals(Outcome.Saved("1234"), steps.enter("1234", "", 0))
    }

    @Test
    fun authenticateComparesWithTheStoredCodeAndStopsAtTheLastTry() {
        val steps = PassCodeSteps(Purpose.AUTHENTICATE)
        assertEquals(Outcome.WrongPassCode, steps.enter("0000", "1234", 0))
        // At MAX_TRY_COUNT - 1 tries, a wrong code gives TooManyFailures instead of WrongPassCode.
        assertEquals(Outcome.TooManyFailures, steps.enter("0000", "1234", LockViewModel.MAX_TRY_COUNT - 1))
        assertEquals(Outcome.Authenticated, steps.enter("1234", "1234", 2))
    }

    @Test
    fun resetChecksTheCurrentCodeBeforeSettingANewOne() {
        val steps = PassCodeSteps(Purpose.RESET)
        assertEquals(Outcome.WrongPassCode, steps.enter("5678", "1234", 0))
        // A wrong current code leaves the steps at CURRENT.
        assertEquals(PassCodeSteps.Step.CURRENT, steps.step)
        assertEquals(Outcome.Verified, steps.enter("1234", "1234", 1))
        // After Verified, the new code is matched against its own confirmation, not against the
        // stored "1234".
        assertEquals(Outcome.ConfirmNew, steps.enter("5678", "1234", 0))
        assertEquals(Outcome.Saved("5678"), steps.enter("5678", "1234", 0))
    }
}
