package io.teltevio.connectlive.entity

/**
 * Why the room was left: the connection ended, the room was destroyed, or this user was kicked.
 */
enum class DisconnectedReason {
    DISCONNECTED,
    DESTROYED,
    KICKED,
}
