/*
 * Opens the task screen in add mode, seeded with the message's alt text plus its message and
 * conversation ids.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import android.content.Context
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.task.TaskActivity

fun openAddTodo(context: Context, message: BaseMessage) {
    val payload = message.altText
    val messageId = message.id
    startActivity(context, TaskActivity.getIntentForAdd(context, payload, messageId, message.convoId))
}
