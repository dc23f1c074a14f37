/*
 * Wraps an inclusive comparison: true when value equals or exceeds base.
 */
package com.jalroro.kakaowork.data.repository

internal class LongGreaterOrEqual {
    operator fun invoke(value: Long, base: Long): Boolean {
        return value >= base
    }
}
