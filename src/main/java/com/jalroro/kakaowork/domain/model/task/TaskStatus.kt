/*
 * Task status values, each tied to a lowercase string key.
 */
package com.jalroro.kakaowork.domain.model.task

enum class TaskStatus(val key: String) {
    OPENED("opened"),
    CLOSED("closed"),
    BOTH("both");

    companion object {
        /**
         * Matches keys ignoring case, so "Opened" gives OPENED; null or unmatched keys give BOTH.
         */
        fun convert(key: String?): TaskStatus = values().firstOrNull { status ->
            status.key.equals(key, ignoreCase = true)
        } ?: TaskStatus.BOTH
    }
}
