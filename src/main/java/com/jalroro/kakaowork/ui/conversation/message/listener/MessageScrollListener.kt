/*
 * Paging hooks that let the message list request the next or previous messages.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

interface MessageScrollListener {
    fun loadNext()

    fun loadPrev()
}
