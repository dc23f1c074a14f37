/*
 * Message event that carries the list of messages from a sync.
 */
package com.jalroro.kakaowork.domain.model.message

data class SyncResult(val messages: List<Message>) : MessageEvent()
