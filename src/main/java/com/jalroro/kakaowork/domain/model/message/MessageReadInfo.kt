/*
 * Pairs a message id with a user id; both fields are mutable.
 */
package com.jalroro.kakaowork.domain.model.message

data class MessageReadInfo(var messageId: Long, var userId: Long)
