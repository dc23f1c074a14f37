/*
 * Pairs a situation with the permissions flag as one value.
 */
package io.teltevio.videoroomkit.ui.waitingroom

internal suspend fun situationPair(
    situation: WaitingRoomViewModel.Situation, hasPermissionsClosure: Boolean
) = situation to hasPermissionsClosure
