/*
 * Rows of the participants list: either a section title, possibly null, or one participant.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import io.teltevio.videoroomkit.entity.Participant

internal sealed class ParticipantsType {
    class Title(val title: String?) : ParticipantsType()
    class Participants(val participant: Participant) : ParticipantsType()
}
