/*
 * Paging keys whose subtypes name the load kind and carry its anchor message id.
 */
package com.jalroro.kakaowork.domain.repository

sealed class MediaPagingKey(val messageId: Long) {


    class InitialKey(msgId: Long) : MediaPagingKey(msgId)

    class PrependKey(msgId: Long) : MediaPagingKey(msgId)

    class AppendKey(msgId: Long) : MediaPagingKey(msgId)
}
