package com.jalroro.kakaowork.ui

import com.jalroro.kakaowork.common.util.Analytics

/**
 * Logs a click: label is the page, value the action, and category/action go along as one
 * custom property.
 */
fun logEvent(category: String, action: String, label: String, value: String) {
    Analytics.event(label, value, mapOf(category to action))
}
