/*
 * Applies a pair as the activity's time limit, Long first and Int second.
 */
package io.teltevio.videoroomkit.ui.waitingroom

internal fun applyTimeLimit(activity: WaitingRoomActivity, timeLimit: Pair<Long, Int>) =
    activity.setTimeLimit(timeLimit.first, timeLimit.second)
