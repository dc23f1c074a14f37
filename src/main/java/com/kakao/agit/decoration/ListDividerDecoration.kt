/*
 * Reserves one pixel under each row whose adapter position is below the last one, then paints that
 * strip. getItemOffsets and onDraw keep the same rule, so the line lands in the gap the offset
 * opened. Both read the adapter's count afresh on each call.
 */
package com.kakao.agit.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R

/** A one-pixel line in the workboard's divider colour below each row of a list but the last. */
class ListDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val height = 1
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.workboard_divider) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the count is 0 and last is -1, so no row gets space. With 5 items last
        // is 4, and rows 0 to 3 get the pixel.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position != RecyclerView.NO_POSITION && position < last) height else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Rows without an adapter position are skipped, and so is the last row, matching the
            // offsets.
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            // The line starts at the child's bottom edge, inside the pixel getItemOffsets added
            // there, and spans the width between the list's paddings.
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
