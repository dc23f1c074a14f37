/*
 * Holds only a public, mutable LinkedList of Long values.
 */
package com.jalroro.kakaowork.common.util

import java.util.LinkedList

class TrafficLimiter {
    val consumeTimeList = LinkedList<Long>()
}
