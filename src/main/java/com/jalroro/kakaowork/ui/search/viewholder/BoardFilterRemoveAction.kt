/*
 * Turns any click into the holder's board-filter removal callback for the captured suggestion; the
 * clicked view is ignored.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.View

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

class BoardFilterRemoveAction(private val holder: FilterViewHolder, private val dto: BoardSuggestDto) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.onRemoveBoardFilterClick(dto)
    }
}
