/*
 * Stores the given name as the global VideoRoomKit meeting name.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit

internal fun applyMeetingName(name: String) {
    VideoRoomKit.meetingName = name
}
