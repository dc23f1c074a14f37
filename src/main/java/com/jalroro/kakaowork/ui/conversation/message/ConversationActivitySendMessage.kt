/*
 * Sends either the picked media or the composed text after a rate check, logs an analytics event
 * for the send, then scrolls to the bottom. The limiter keeps the timestamps of the last five
 * sends, and a sixth send within one second of the oldest shows a dialog and stops.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

internal suspend fun ConversationActivity.sendMessageAndScroll() {
    if (sendTrafficLimiter.consumeTimeList.size < 5) {
        sendTrafficLimiter.consumeTimeList.add(System.currentTimeMillis())
    } else {
        val now = System.currentTimeMillis()
        val first = sendTrafficLimiter.consumeTimeList.first

        // Example: sends at 0, 200, 400, 600 and 800 ms followed by one at 900 ms gives 900 <
        // 1000, so it is refused and the list stays unchanged.
        if (now - first < 1000) {
            MaterialAlertDialogBuilder(this).apply {
                setMessage(R.string.send_traffic_limit)
                setOkButton { }
            }.show()

            return
        }

        sendTrafficLimiter.consumeTimeList.poll()
        sendTrafficLimiter.consumeTimeList.add(System.currentTimeMillis())
    }

    val pickedMediaList = sendViewModel.pickedMediaList.value
    val pickedMediaCount = pickedMediaList.size
    val emoticon = sendViewModel.selectedEmoticon.value
    val replySend = sendViewModel.reply.value != null
    val text = sendViewModel.text.value
    // Text plus an emoticon gives emoticonText and an emoticon alone gives emoticon. Anything
    // else, including no text and no emoticon, counts as text.
    val itemType = if (!text.isNullOrEmpty() && emoticon != null) {
        "emoticonText"
    } else if (!text.isNullOrEmpty() || emoticon == null) {
        "text"
    } else {
        "emoticon"
    }

    if (pickedMediaCount > 0) {
        event("사진 전송 클릭", "number" to pickedMediaCount.toString())
    } else {
        event("전송 클릭", "item_type" to itemType, "option" to if (replySend) "on" else "off")
    }

    if (pickedMediaList.isNotEmpty()) {
        sendMedia(pickedMediaList.map(Uri::parse))
        sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
    } else {
        sendViewModel.send(sendViewModel._text.value)
    }

    scrollBottom()
}
