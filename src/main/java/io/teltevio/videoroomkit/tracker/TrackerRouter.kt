/*
 * Holds two unrelated kinds of helpers. One rejects measuring a scrollable container with an
 * unbounded maximum along its scroll axis. The others build key-value maps, usually with the
 * current user's display name and space id, and pass them to sendIntakeLog. Network-failure
 * reports share the alreadySend flag, so only the first one in the process is typed
 * "failed_to_connect_network".
 */
package io.teltevio.videoroomkit.tracker

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Constraints
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.sendIntakeLog

/**
 * Process-wide and never cleared here; set by the first sendFailedToConnectNetwork call.
 */
internal var alreadySend = false

/**
 * Throws IllegalStateException when maxHeight (Vertical) or maxWidth (any other orientation)
 * equals Constraints.Infinity; bounded constraints pass silently.
 */
fun Constraints.checkScrollableContainerConstraints(
    orientation: Orientation
) {
    if (orientation == Orientation.Vertical) {
        if (maxHeight == Constraints.Infinity) {
            throw IllegalStateException(
                "Vertically scrollable component was measured with an infinity maximum height " + "constraints, which is disallowed. One of the common reasons is nesting layouts " + "like LazyColumn and Column(Modifier.verticalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyColumn scope. " + "There are could be other reasons for this to happen: your ComposeView " + "was added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy " + "above the scrolling container."
            )
        }
    } else {
        if (maxWidth == Constraints.Infinity) {
            throw IllegalStateException(
                "Horizontally scrollable component was measured with an infinity maximum width " + "constraints, which is disallowed. One of the common reasons is nesting layouts " + "like LazyRow and Row(Modifier.horizontalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyRow scope. " + "There are could be other reasons for this to happen: your ComposeView " + "was added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy " + "above the scrolling container."

            )
        }
    }
}

/**
 * Null arguments and a null VideoRoomKit.me become null map values rather than being left out.
 */
fun sendCommon(event_name: String?, room_id: String?, timestampMin: String?) {
    sendIntakeLog(
        mapOf(
            "event_name" to event_name, "type" to "common", "display_name" to VideoRoomKit.me?.displayName, "space_id" to VideoRoomKit.me?.spaceId, "room_id" to room_id, "timestamp_min" to timestampMin
        )
    )
}

/**
 * room_id is non-null here, unlike in sendCommon.
 */
fun sendExitIn3m(event_name: String?, pid: String?, room_id: String) {
    sendIntakeLog(
        mapOf(
            "event_name" to event_name, "type" to "exit_in_3m", "pid" to pid, "display_name" to VideoRoomKit.me?.displayName, "space_id" to VideoRoomKit.me?.spaceId, "room_id" to room_id
        )
    )
}

fun sendFailedToConnectNetwork(event_name: String?, pid: String?, room_id: String) {
    // Once the flag is set, every later failure is sent with type "error" instead.
    if (alreadySend) {
        sendIntakeLog(
            mapOf(
                "event_name" to event_name, "type" to "error", "pid" to pid, "display_name" to VideoRoomKit.me?.displayName, "space_id" to VideoRoomKit.me?.spaceId, "room_id" to room_id
            )
        )
    } else {
        // The flag is set before sending, so it stays set even if sendIntakeLog throws.
        alreadySend = true
        sendIntakeLog(
            mapOf(
                "event_name" to event_name, "type" to "failed_to_connect_network", "pid" to pid, "display_name" to VideoRoomKit.me?.displayName, "space_id" to VideoRoomKit.me?.spaceId, "room_id" to room_id
            )
        )
    }
}

/**
 * Uses camelCase keys and nests the toggle under "event" with type "audio"; the video sender below
 * differs only in type "video".
 */
fun sendSetLocalAudioEnabled(channelId: String?, meetingId: String?, value: Boolean) {
    sendIntakeLog(
        mapOf(
            "displayName" to VideoRoomKit.me?.displayName, "myChannelId" to channelId, "type" to "ACTION_EVENT", "meetingId" to meetingId, "event" to mapOf(
                "type" to "audio", "value" to value
            )
        )
    )
}

fun sendSetLocalVideoEnabled(channelId: String?, meetingId: String?, value: Boolean) {
    sendIntakeLog(
        mapOf(
            "displayName" to VideoRoomKit.me?.displayName, "myChannelId" to channelId, "type" to "ACTION_EVENT", "meetingId" to meetingId, "event" to mapOf(
                "type" to "video", "value" to value
            )
        )
    )
}
