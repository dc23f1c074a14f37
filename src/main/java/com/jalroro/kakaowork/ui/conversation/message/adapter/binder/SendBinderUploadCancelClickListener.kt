/*
 * When clicked, cancels the message's upload through the binder's fileUploadProvider, but only if
 * the message is still SENDING, and every other state ignores the click.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State

class SendBinderUploadCancelClickListener(private val message: SendMessage,
                                          private val binder: SendBinder): View.OnClickListener {
    override fun onClick(v: View) {
        if (message.currentUploadState == State.SENDING) {
            binder.fileUploadProvider.cancelUpload(message.requestId)
        }
    }
}
