package io.teltevio.videoroomkit.ui.chat

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.teltevio.videoroomkit.entity.Message
import io.teltevio.videoroomkit.repository.ReadInfoRepository
import io.teltevio.videoroomkit.service.ChatChannel

import java.util.LinkedList

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class ChatViewModel(private val chatChannel: ChatChannel, val readInfoRepository: ReadInfoRepository
) : ViewModel() {
    var isShowing = false

    private val cachedList = LinkedList<Message>(listOf(Message.Notice))
    val messageList = MutableStateFlow(listOf(cachedList.first))
    val newMessageEvent = MutableSharedFlow<Message.Chat>()

    init {
        chatChannel.chatEvent.asSharedFlow()
            .onEach {
                cachedList.addFirst(it)
                messageList.value = cachedList.toList()
                newMessageEvent.emit(it)
                if (!it.isMe && !isShowing) readInfoRepository.unReadMessage()
            }
            .launchIn(viewModelScope)
    }

    fun sendMessage(chatMessage: String, messageCallback: (SendEvent) -> Unit) {
        viewModelScope.launch {
            try {
                withTimeout(2000) {

                    chatChannel.chatEntry?.let {
                        val index = chatChannel.myChatIndex.getAndIncrement()
                        val babble = mapOf("text" to chatMessage, "index" to index)
                        it.setBabble(babble)
                    }
                    messageCallback(SendEvent.Success)
                }
            } catch (e: TimeoutCancellationException) {
                val errorLog = "messageTimeOut ${e.message}"
                Log.e("ChatChannel", errorLog)
                messageCallback(SendEvent.Error.TimeOut())
            } catch (e: Exception) {
                val errorLog = "unKnown ${e.message}"
                Log.e("ChatChannel", errorLog)
                messageCallback(SendEvent.Error.UnknownError())
            }
        }
    }
}
