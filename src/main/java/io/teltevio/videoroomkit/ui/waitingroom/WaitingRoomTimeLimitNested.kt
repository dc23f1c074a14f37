/*
 * Spreads a Long and Int pair into the activity's time limit.
 */
package io.teltevio.videoroomkit.ui.waitingroom

internal fun applyNestedTimeLimit(activity: WaitingRoomActivity, timeLimit: Pair<Long, Int>) =
    activity.setTimeLimit(timeLimit.first, timeLimit.second)
