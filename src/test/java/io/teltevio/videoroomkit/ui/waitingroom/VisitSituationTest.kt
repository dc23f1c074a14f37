package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomViewModel.Situation
import org.junit.Assert.assertEquals
import org.junit.Test

/** The join button's situation while asking the owner to admit us. */
class VisitSituationTest {

    @Test
    fun ownerAnswerGivesSituation() {
        assertEquals(Situation.KNOCKING, "REQUESTED".toSituation())
        assertEquals(Situation.JOINING, "ACCEPTED".toSituation())
        // No answer yet, a denial or anything else lets the user ask again.
        assertEquals(Situation.REQUESTING, null.toSituation())
        assertEquals(Situation.REQUESTING, "DENIED".toSituation())
    }

    @Test
    fun nicknameDecidesBetweenKnockingAndVisit() {
        assertEquals(Situation.KNOCKING, SituationFromName("guest"))
        assertEquals(Situation.GOING_TO_VISIT, SituationFromName(null))
    }
}
