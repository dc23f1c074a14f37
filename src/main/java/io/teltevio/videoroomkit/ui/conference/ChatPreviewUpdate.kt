package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 채팅 메시지 수신 시 [ChatPreviewAdapter]의 큐를 갱신하고 최신 메시지가 보이도록 하단으로 스크롤.
 * 큐 용량(5) 초과 시 가장 오래된 메시지 제거.
 */
internal class ChatPreviewUpdate(private val fragment: ConferenceFragment) {
    suspend operator fun invoke(message: Message.Chat) {
        val adapter = fragment.chatPreviewAdapter
        val preview = ChatPreview(message.name, message.text)
        val chatQueue = adapter.chatQueue
        if (chatQueue.size >= 5) {
            chatQueue.poll()
        }
        // 새 메시지가 올 때마다 7초 제거 타이머를 다시 시작
        adapter.timerJob?.cancel()
        adapter.timerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(7000L)
            chatQueue.clear()
            adapter.notifyDataSetChanged()
        }
        chatQueue.offer(preview)
        adapter.notifyDataSetChanged()
        fragment.chatPreviewBinding.videoroomkitRvChat.scrollToPosition(
            fragment.chatPreviewAdapter.chatQueue.size - 1,
        )
    }
}
