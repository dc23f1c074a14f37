/*
 * Callbacks through which the notice list screen reports menu, tap and back actions.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import com.jalroro.kakaowork.data.source.remote.model.message.Message

interface NoticeListEvent {
    fun onClickMoreMenu(notice: Message)
    fun onClickNotice(notice: Message)
    fun onClickBack()
}
