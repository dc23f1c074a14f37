/*
 * Drops the key's stats-report interval; an absent key changes nothing.
 */
package io.teltevio.connectlive

fun Room.unregisterStatReport(key: Any) {
    statReportSubscriptions.remove(key)
}
