/*
 * Formats each logging record as one line: the current local time to milliseconds, two spaces, the
 * raw message, then a newline.
 */
package com.jalroro.kakaowork.tool

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.logging.Formatter
import java.util.logging.LogRecord

internal class FileLogFormatter : Formatter() {
    override fun format(record: LogRecord): String {
        // The stamp is the time of formatting, not the record's own time.
        return "${
            ZonedDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"))
        }  ${record.message}\n"
    }
}
