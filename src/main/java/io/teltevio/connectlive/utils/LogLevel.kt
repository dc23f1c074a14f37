package io.teltevio.connectlive.utils

/**
 * How much the SDK logs; string is the level's name sent to the log server, priority the Android
 * log priority it is printed with.
 */
enum class LogLevel(val string: String, val priority: Int) {
    VERBOSE("verbose", 2),
    TRACE("trace", 2),
    DEBUG("debug", 3),
    INFORMATION("information", 4),
    WARNING("warning", 5),
    ERROR("error", 6),
}
