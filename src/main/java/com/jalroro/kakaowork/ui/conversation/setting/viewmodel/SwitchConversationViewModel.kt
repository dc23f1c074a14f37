/*
 * Reads the conversation id, its type and the input-lock flag from the saved state under fixed
 * keys, once at construction, and exposes them as read-only properties.
 */
package com.jalroro.kakaowork.ui.conversation.setting.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class SwitchConversationViewModel(stateHandle: SavedStateHandle) : ViewModel() {
    val conversationId: Long
    val conversationType: ConversationType
    val inputLock: Boolean

    init {
        // The values are copied once, so later changes to the handle under these keys are not
        // reflected here.
        conversationId = stateHandle.get<Long>("convo_id").requireNotNull()
        conversationType = stateHandle.get<ConversationType>("convo_type").requireNotNull()
        inputLock = stateHandle.get<Boolean>("input_lock").requireNotNull()
    }
}
