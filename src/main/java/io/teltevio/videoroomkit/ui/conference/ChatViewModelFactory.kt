/*
 * Builds a ChatViewModel from the fragment's chat channel and a read-info repository created with
 * "chat". modelClass is ignored, so because the cast to T is unchecked, a request for another type
 * fails only where the result is used.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.teltevio.videoroomkit.repository.ReadInfoRepository
import io.teltevio.videoroomkit.service.ChatChannel
import io.teltevio.videoroomkit.ui.chat.ChatViewModel

class ChatViewModelFactory(
    private val fragment: ConferenceFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatViewModel(
            fragment.service.chatChannel as ChatChannel,
            ReadInfoRepository.Companion.create("chat")
        ) as T
    }
}
