/*
 * Sets or replaces the room's stats-report interval for the given key.
 */
package io.teltevio.connectlive

fun Room.registerStatReport(key: Any, intervalInMillis: Long) {
    statReportSubscriptions[key] = intervalInMillis
}
