/*
 * Replaces the service's roomMeta value with the given meta.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.entity.VideoRoom

fun ConferenceService.updateRoomMeta(meta: VideoRoom.Meta) {
    roomMeta.value = meta
}
