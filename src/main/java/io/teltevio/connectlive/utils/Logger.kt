/*
 * Fans log messages out to a concurrent set of Logger sinks held by the companion, which starts
 * with only AndroidLogger registered. The companion's level helpers call log, which forwards
 * priority, tag and message to every registered logger. The warn and error helpers first append
 * the throwable's stack trace. AndroidLogger drops messages below minLoggablePriority before
 * writing to Android's log.
 */
package io.teltevio.connectlive.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

interface Logger {
    fun log(priority: Int, tag: String, message: String)

    companion object : Logger {
        // The set is a view over a ConcurrentHashMap, so a logger is stored only once however
        // often it is added, and the iteration in log tolerates concurrent changes.
        private val loggers =
            Collections.newSetFromMap<Logger>(ConcurrentHashMap())

        init {
            loggers.add(AndroidLogger)
        }

        /**
         * 로그 레벨에 맞춰 로그를 남기는 메소드들
         */
        @JvmStatic
        fun logw(tag: String, message: String, e: Throwable?) {
            log(Log.WARN, tag, append(message, e))
        }

        @JvmStatic
        fun loge(tag: String, message: String, e: Throwable?) {
            log(Log.ERROR, tag, append(message, e))
        }

        fun logd(tag: String, message: String) {
            log(Log.DEBUG, tag, message)
        }

        fun logi(tag: String, message: String) {
            log(Log.INFO, tag, message)
        }

        override fun log(priority: Int, tag: String, message: String) {
            for (logger in loggers) {
                logger.log(priority, tag, message)
            }
        }

        // Returns the message unchanged for a null throwable. Otherwise it adds a newline and the
        // full stack trace, as printed into a StringWriter.
        private fun append(message: String, e: Throwable?): String {
            var result = message

            if (e != null) {
                val errors = StringWriter()
                val writer = PrintWriter(errors)
                e.printStackTrace(writer)
                writer.flush()
                result += "\n$errors"
            }

            return result
        }
    }

    object AndroidLogger : Logger {
        /**
         * The default of WARN drops debug and info output. For example, logd passes Log.DEBUG (3),
         * which is below Log.WARN (5), so nothing is printed.
         */
        var minLoggablePriority: Int = Log.WARN

        override fun log(priority: Int, tag: String, message: String) {
            if (minLoggablePriority <= priority) {
                Log.println(priority, tag, message)
            }
        }
    }
}
