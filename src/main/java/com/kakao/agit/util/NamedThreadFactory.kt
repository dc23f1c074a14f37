/*
 * Creates threads with numbered names, one priority and one daemon setting.
 */
package com.kakao.agit.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Threads named "[name]-1", "[name]-2" … at [priority], daemon threads when [daemon]. */
class NamedThreadFactory(private val name: String, private val priority: Int, private val daemon: Boolean) : ThreadFactory {
    private val count = AtomicInteger()

    /**
     * Counting starts at 1 and is atomic, so concurrent calls never share a suffix.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "$name-${count.incrementAndGet()}").apply {
        priority = this@NamedThreadFactory.priority
        isDaemon = daemon
    }
}
