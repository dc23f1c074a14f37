package io.teltevio.videoroomkit

/** Debug overlay mode; IGNORED keeps the waiting-room toggle from switching it. */
enum class DebugViewMode { OFF, ON, IGNORED }
