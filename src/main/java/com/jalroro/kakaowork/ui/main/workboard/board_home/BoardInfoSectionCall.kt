/*
 * Stores a board dto and changed flags so BoardInfoSection can run again with a new Composer.
 * Invoke ignores its Int argument, sets the lowest flag bit, passes the flags through
 * updateChangedFlags and forwards them.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class BoardInfoSectionCall(private val dto: BoardDetailDto, private val changed: Int) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val dto = this.dto
        BoardInfoSection(dto, composer, changed)
    }
}
