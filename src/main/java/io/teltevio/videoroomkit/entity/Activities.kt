package io.teltevio.videoroomkit.entity

/** Whether a participant's microphone and camera are on, as the room's "activities" hold it. */
interface Activities {
    var audio: Boolean
    var video: Boolean
}
