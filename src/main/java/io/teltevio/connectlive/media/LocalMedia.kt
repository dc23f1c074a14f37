package io.teltevio.connectlive.media

/**
 * A camera video and a microphone audio published together.
 */
class LocalMedia(
    override val video: LocalCamera?,
    override val audio: LocalAudio?,
) : LocalContents
