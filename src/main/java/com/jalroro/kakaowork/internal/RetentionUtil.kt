package com.jalroro.kakaowork.internal

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 메시지가 자동 삭제되는 시각(초)을 반환합니다. 자동 삭제 설정이 되지 않은 경우는 -1을 반환합니다.
 */
fun getExpiresAt(timestamp: Long, autoDeleteRetention: Long): Long {
    return if (autoDeleteRetention > 0) {
        // timestamp is already in seconds and the retention is in minutes: 1000 with 60 gives 1000
        // + 3600 = 4600.
        timestamp.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.SECONDS) +
            autoDeleteRetention.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.SECONDS)
    } else {
        -1L
    }
}
