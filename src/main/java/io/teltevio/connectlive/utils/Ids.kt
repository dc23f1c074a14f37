/*
 * An atomic long shared across threads, starting from a random value.
 */
package io.teltevio.connectlive.utils

import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

val idHolder = AtomicLong(Random.nextLong())
