/*
 * Stores a notice dto, its click callback and changed flags so NoticeItem can run again with a new
 * Composer. Invoke ignores its Int argument, sets the lowest flag bit and passes the flags through
 * updateChangedFlags.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardNoticeTitleDto

class NoticeItemCall(
    private val dto: BoardNoticeTitleDto,
    private val onClick: Function0<Unit?>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val dto = this.dto
        NoticeItem(dto, onClick, composer, changed)
    }
}
