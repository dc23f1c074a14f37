/*
 * Returns and removes the oldest queued NeroError, or null when the queue is empty.
 */
package com.jalroro.kakaowork.extension.error

import com.jalroro.kakaowork.domain.error.NeroError

val pollPendingNeroError: () -> NeroError? = { pendingNeroError.poll() }
