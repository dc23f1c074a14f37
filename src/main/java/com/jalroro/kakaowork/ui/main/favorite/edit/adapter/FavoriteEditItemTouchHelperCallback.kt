/*
 * Handles drag-to-reorder for the favorites edit list: vertical drags only, with no swipe
 * directions and no long-press start, so a drag begins only where startDrag is called. onMove
 * passes both rows' adapter positions to moveAction and accepts the move only if it returns true;
 * onChildDraw lifts the dragged row and clearView resets it.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.graphics.Canvas
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class FavoriteEditItemTouchHelperCallback(
    val moveAction: (fromPosition: Int, toPosition: Int) -> Boolean
) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0
    ) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    // 길게 눌러서 Drag 시작하는 기능 비활성화
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Rows of different holder classes, such as the header and a department, never swap.
        return if (viewHolder::class.simpleName == target::class.simpleName) {
            moveAction(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        } else {
            false
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.itemView
        view.translationX = dX
        view.translationY = dY
        // Elevation is raised only while the finger is down; translation follows dX and dY in
        // every call.
        if (isCurrentlyActive) {
            ViewCompat.setElevation(view, 50f)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView
        // Translation and elevation are reset because holders are reused for other rows.
        view.translationX = 0f
        view.translationY = 0f
        ViewCompat.setElevation(view, 0f)

    }
}
