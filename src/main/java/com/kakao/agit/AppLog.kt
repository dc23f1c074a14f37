package com.kakao.agit

import timber.log.Timber

/**
 * The workboard's error log: errors caught by its streams and callbacks are written to the log, not rethrown.
 */
object AppLog {
    @JvmStatic
    fun logError(error: Throwable?) {
        Timber.e(error)
    }

    @JvmStatic
    fun logException(error: Throwable?) {
        Timber.e(error)
    }

    @JvmStatic
    fun error(error: Throwable?) {
        Timber.e(error)
    }

    @JvmStatic
    fun debug(message: String?) {
        Timber.d(message)
    }

    @JvmStatic
    fun debugFormat(format: String, vararg args: Any?) {
        Timber.d(format, *args)
    }

    @JvmStatic
    fun warn(error: Throwable?) {
        Timber.w(error)
    }
}
