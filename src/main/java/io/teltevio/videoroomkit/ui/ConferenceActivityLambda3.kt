/*
 * Packs three no-argument actions into one Function0 selected by variant. Each casts captured to
 * the type it needs, and every branch returns Unit.
 */
package io.teltevio.videoroomkit.ui

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardEvent
import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomActivity

// Shared lambda body; variant picks which captured action runs.
@Suppress("UNCHECKED_CAST")
class ConferenceActivityLambda3(private val captured: Any?, private val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Variant 2 and any other unmatched value run the else branch.
        when (variant) {
            0 -> {
                val conferenceActivity = captured as ConferenceActivity
                val roomId = conferenceActivity.binder?.service?.roomId?.value
                // With no bound service or no room id yet, nothing opens, since the waiting room
                // intent is built from the id.
                if (roomId != null) {
                    conferenceActivity.startActivity(WaitingRoomActivity.newIntent(conferenceActivity, roomId))
                }
            }
            1 -> {
                (captured as MutableState<Boolean>).value = true
            }
            else -> {
                (captured as Function1<FixedBoardEvent, Unit>).invoke(FixedBoardEvent.OpenJoinableBoardList)
            }
        }
        return Unit
    }
}
