/*
 * Click action whose meaning is set by kind: 0 runs two stored no-argument callbacks, any other
 * value reads a board type from a state holder and hands it to a board callback. The untyped
 * fields are cast on each invoke, so their runtime types must match the kind chosen at
 * construction.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

class KwDropDown2ItemAction(
    private val function: Any,
    private val second: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A value that is not a zero-argument function makes this cast throw
                // ClassCastException.
                val onDeleteClick = function as () -> Unit
                val onEdit = second as () -> Unit
                // The delete callback always finishes before the edit callback starts.
                onDeleteClick()
                onEdit()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onCheckBoard = function as (CreatedBoardType) -> Unit
                @Suppress("UNCHECKED_CAST")
                val boardType = second as MutableState<CreatedBoardType>
                // The state is read at click time, so the callback gets the board type held then,
                // not the one at construction.
                onCheckBoard(boardType.value)
            }
        }
    }
}
