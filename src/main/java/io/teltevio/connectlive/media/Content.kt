package io.teltevio.connectlive.media

/**
 * A media item of a room: a local one this device publishes or a remote one it receives.
 */
interface Content
