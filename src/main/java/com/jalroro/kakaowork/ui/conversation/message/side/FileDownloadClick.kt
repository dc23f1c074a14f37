/*
 * Click handler for downloading a recent file. It checks two blocking conditions in order, then
 * either shows a short toast or emits a FileDownload event.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import android.content.Context
import android.widget.Toast

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

import com.jalroro.kakaowork.common.util.showToast

class FileDownloadClick : Function0<Unit> {

    val downloadBlocked: Boolean

    val context: Context

    val expired: Boolean

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val conversationId: Long

    val file: Recent.File?

    constructor(downloadBlocked: Boolean, context: Context, expired: Boolean, onEvent: Function1<ConvoSideUiEvent, Unit>, conversationId: Long, file: Recent.File?) {
        this.downloadBlocked = downloadBlocked
        this.context = context
        this.expired = expired
        this.onEvent = onEvent
        this.conversationId = conversationId
        this.file = file
    }

    override fun invoke() {
        // The policy block is checked before expiry, so a file that is both blocked and expired
        // shows only the policy message.
        if (this.downloadBlocked) {
            showToast(this.context, R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
        } else if (this.expired) {
            showToast(this.context, R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
        } else {
            // file is dereferenced only here. A null file is therefore harmless when either block
            // applies, but here it throws NullPointerException.
            this.onEvent.invoke(ConvoSideUiEvent.FileDownload(this.conversationId, this.file!!))
        }
    }
}
