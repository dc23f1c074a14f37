package com.jalroro.kakaowork.common.util

import java.util.LinkedList

class TrafficLimiter {
    private val consumeTimeList = LinkedList<Long>()
}
