package com.jalroro.kakaowork.data.source.remote.realtime

import com.fasterxml.jackson.databind.JsonNode
import com.jalroro.kakaowork.data.source.remote.model.LastMessageIdReq

// Builds the last message id payload as a JSON tree
internal fun RTSocket.lastMessageIdPayload(conversationId: Long): () -> JsonNode = {
    objectMapper.readTree(objectMapper.writeValueAsString(LastMessageIdReq(conversationId)))
}
