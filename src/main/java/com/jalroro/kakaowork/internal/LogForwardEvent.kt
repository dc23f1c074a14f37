package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.common.util.Analytics

/** Logs a finished forward to [targetConversationId]; [actionName] tells what was sent. */
fun logForwardEvent(targetConversationId: Long, actionName: String = "메시지 발송") {
    Analytics.event("전달 대상 선택", actionName, mapOf("conversation_id" to targetConversationId))
}
