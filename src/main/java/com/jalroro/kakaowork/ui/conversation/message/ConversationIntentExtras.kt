/*
 * Reads the "conversation" extra from an intent as a Conversation Parcelable and returns it typed
 * as Any?, or null when the extra is absent.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

object ConversationIntentExtras {
    // getParcelableExtra(name, Class<T>) is only available from API 33.
    fun getConversationExtra(intent: Intent): Any? =
        intent.getParcelableExtra("conversation", Conversation::class.java)
}
