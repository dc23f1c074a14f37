/*
 * Timber tree that sends debug-and-above messages to the Logger that PrivateLogger stores in
 * logger. Each message gets a level marker and its tag, and nothing is written while logger is
 * null.
 */
package com.jalroro.kakaowork.tool

import android.util.Log

import java.util.logging.Level
import java.util.logging.Logger

import timber.log.Timber

object KepTree : Timber.DebugTree() {
    var logger: Logger? = null
    val LOGGER_LEVEL = Level.CONFIG
    override fun isLoggable(priority: Int): Boolean {
        // VERBOSE is below DEBUG, so verbose calls never reach log().
        return priority >= Log.DEBUG
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // DEBUG maps to CONFIG, which equals LOGGER_LEVEL, so debug lines still pass the file
        // handler.
        val (loggerLevel, heading) =
            when (priority) {
                Log.VERBOSE -> Level.FINE to "✏️V"
                Log.DEBUG -> Level.CONFIG to "\uD83D\uDC1ED"
                Log.INFO -> Level.INFO to "📌I"
                Log.WARN -> Level.WARNING to "\uD83D\uDEA8W"
                Log.ERROR -> Level.SEVERE to "\uD83D\uDD25E"
                Log.ASSERT -> Level.SEVERE to "🚧A"
                else -> Level.FINE to "✏️V"
            }
        // A null tag prints as "?".
        logger?.log(loggerLevel, "$heading [${tag ?: "?"}] $message", t)
    }
}
