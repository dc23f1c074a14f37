/*
 * Chooses by id between toggling the download animation's visibility on DocViewerActivity and
 * passing a capture click from a message bottom sheet to its listener; both return Unit.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.view.View
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet

class DocViewerActivityLambda3(private val target: Any, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val activity = target as DocViewerActivity
                val isDownloading = value as Boolean
                activity.dataBinding.lottieImageDetailDownloading.visibility = if (isDownloading) View.VISIBLE else View.GONE
                return Unit
            }
            else -> {
                val sheet = target as MessageItemBottomSheet
                // The value must be a View, though only the sheet's message is passed on.
                value as View
                sheet.listener.onClickCapture(sheet.message)
                return Unit
            }
        }
    }
}
