/*
 * Event carrying the outgoing message whose send did not succeed.
 */
package com.jalroro.kakaowork.domain.model.message

data class FailSend(val message: SendMessage) : MessageEvent()
