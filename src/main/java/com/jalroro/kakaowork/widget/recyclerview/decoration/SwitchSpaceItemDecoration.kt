/*
 * Paints a divider under each row of a list on screen except the adapter's last, drawn over the
 * rows.
 */
package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R

/**
 * Draws the list divider between the rows of the space switcher, none below the last row.
 */
class SwitchSpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = ContextCompat.getDrawable(parent.context, R.drawable.recyclerview_divider) ?: return
        // For example, with 5 items the row at position 4 gets no divider.
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == lastPosition) continue
            // The divider starts below the row's bottom margin and spans the list's width inside
            // its left and right padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
