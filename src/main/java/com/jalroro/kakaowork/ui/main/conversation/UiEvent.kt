/*
 * Groups the event types one screen can emit under a single interface: a singleton for back
 * presses, two data classes each carrying one Long period, and Next, which carries both periods
 * and a flag.
 */
package com.jalroro.kakaowork.ui.main.conversation

interface UiEvent {
    object BackPressed : UiEvent
    data class RetentionPeriod(val period: Long) : UiEvent
    data class MaxRetentionPeriod(val period: Long) : UiEvent
    class Next(val retentionPeriod: Long, val retentionMaxPeriod: Long, val switchingSecret: Boolean) : UiEvent {
        /**
         * Two Next instances are equal only when all three fields match, as a data class would
         * compare them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Next) return false
            if (switchingSecret != other.switchingSecret) return false
            if (retentionPeriod != other.retentionPeriod) return false
            return retentionMaxPeriod == other.retentionMaxPeriod
        }

        /**
         * Hashes the same three fields that equals compares, so equal instances get equal hash
         * codes.
         */
        override fun hashCode(): Int {
            var result = switchingSecret.hashCode()
            result = 31 * result + retentionPeriod.hashCode()
            return 31 * result + retentionMaxPeriod.hashCode()
        }

        override fun toString(): String =
            "Next(switchingSecret=$switchingSecret, retentionPeriod=$retentionPeriod, retentionMaxPeriod=$retentionMaxPeriod)"
    }
}
