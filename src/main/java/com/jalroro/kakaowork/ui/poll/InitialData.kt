/*
 * Carries the conversation id and retention period that get serialized as JSON initial data.
 */
package com.jalroro.kakaowork.ui.poll

data class InitialData(
    val conversationId: Long,
    val messageRetentionPeriod: Long,
)
