/*
 * Message event that carries a single updated message.
 */
package com.jalroro.kakaowork.domain.model.message

data class Update(val message: Message) : MessageEvent()
