/*
 * Items of the waiting list: one accept-all row over many waitings, or one waiting person.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import io.teltevio.videoroomkit.entity.Waiting

internal sealed class WaitingType {
    class AcceptAll(val waitings: List<Waiting>, val enough: Boolean) : WaitingType()
    class WaitingMember(val waiting: Waiting) : WaitingType()
}
