package com.jalroro.kakaowork.ui.main.conversation

/**
 * Holds a retention period and a maximum retention period as Long values.
 */
data class SecretConversationItem(val retentionPeriod: Long, val maxRetentionPeriod: Long)
