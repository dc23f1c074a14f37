/*
 * A MessageEvent carrying a list of messages.
 */
package com.jalroro.kakaowork.domain.model.message

data class Reset(val messages: List<Message>) : MessageEvent()
