/*
 * Treats two messages as the same when their upload states match, ignoring every other field.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage

internal class UploadStateComparator: (SendMessage, SendMessage) -> Boolean {
    override fun invoke(oldItem: SendMessage, newItem: SendMessage): Boolean {
        return oldItem.currentUploadState == newItem.currentUploadState
    }
}
