/*
 * Routes a one-argument callback to one of three actions by classId. Id 0 updates MainActivity's
 * more-tab badge from a Boolean. Id 1 copies a message from MessageItemBottomSheet to the system
 * clipboard, logs an analytics event and shows a toast. Any other id sets TaskActivity's progress
 * bar to the given Int.
 */
package com.jalroro.kakaowork.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.common.util.showToast

public final class MainActivityExternalSyntheticLambda1(
    public val captured: Any,
    public val classId: Int
) : (Any?) -> Any? {
    public override fun invoke(p0: Any?): Any? {
        when (classId) {
            0 -> {
                val activity = captured as MainActivity
                // A null argument is rejected by the !! with NullPointerException.
                activity.updateMoreTabBadge((p0 as Boolean?)!!)
                return Unit
            }
            1 -> {
                val sheet = captured as MessageItemBottomSheet
                val context = (p0 as View).context
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val message: BaseMessage = sheet.message
                // The clip label is empty, and its text is altText when orgText is null and text
                // otherwise.
                val clip = ClipData.newPlainText("", if (message.orgText == null) message.altText else message.text)
                clipboard.setPrimaryClip(clip)
                Analytics.event(
                    "채팅방", "말풍선 롱탭_복사 클릭",
                    sheet.convoType?.let { mapOf("chat_type" to it.type) }
                )
                context.showToast(R.string.toast_message_copied, Toast.LENGTH_SHORT)
                return Unit
            }
            else -> {
                val activity = captured as TaskActivity
                activity.binding.progress.progress = p0 as Int
                return Unit
            }
        }
    }
}
