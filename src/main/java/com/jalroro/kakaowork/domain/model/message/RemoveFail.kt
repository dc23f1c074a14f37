/*
 * A MessageEvent holding a conversation id and a request id.
 */
package com.jalroro.kakaowork.domain.model.message

data class RemoveFail(val convoId: Long, val requestId: String) : MessageEvent()
