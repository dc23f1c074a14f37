/*
 * Acts as the click handler for a notice. Invoke passes the dto's postId to the stored callback,
 * which accepts a null id.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardNoticeTitleDto

class NoticeItemClick(private val onClick: Function1<Long?, Unit?>, private val dto: BoardNoticeTitleDto) : Function0<Unit?> {

    override fun invoke() {
        val callback = onClick
        callback.invoke(dto.postId)
    }
}
