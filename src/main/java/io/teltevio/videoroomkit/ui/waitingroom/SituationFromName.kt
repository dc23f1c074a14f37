/*
 * Maps an optional nickname to a situation: any non-null name, even an empty one, means KNOCKING,
 * and null means GOING_TO_VISIT.
 */
package io.teltevio.videoroomkit.ui.waitingroom

object SituationFromName : (String?) -> WaitingRoomViewModel.Situation {

    override fun invoke(nickName: String?): WaitingRoomViewModel.Situation {
        return when {
            nickName != null -> WaitingRoomViewModel.Situation.KNOCKING
            else -> WaitingRoomViewModel.Situation.GOING_TO_VISIT
        }
    }
}
