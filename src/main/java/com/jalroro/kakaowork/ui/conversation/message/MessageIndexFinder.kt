/*
 * Finds the index of the first MessageHolder whose message id equals the given id. It skips other
 * entry types and returns -1 when nothing matches.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder

class MessageIndexFinder : (List<MessageEntry>, Long) -> Int {
    override fun invoke(adapterList: List<MessageEntry>, id: Long): Int {
        adapterList.forEachIndexed { index, item ->
            when(item) {
                is MessageHolder -> {
                    if(item.message.id == id) return index
                }
                else -> {}
            }
        }
        return -1
    }
}
