/*
 * Draws a divider drawable under each attached child of a RecyclerView, inset on the left by
 * paddingLeft plus the list's own padding. The drawable is loaded once from the given context, so
 * with a null context nothing is ever drawn. No item offsets are reserved, so the divider is
 * painted over whatever lies below each child.
 */
package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R

class SimpleDividerItemDecoration(
    context: Context?,
    @Dimension private val paddingLeft: Int
) : RecyclerView.ItemDecoration() {

    @Dimension
    private val paddingRight: Int = 0
    private val startIndex: Int = 0
    private var mDivider: Drawable? = null

    init {
        if (context != null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.recyclerview_divider)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = mDivider ?: return

        val left: Int = parent.paddingLeft + paddingLeft
        val right: Int = parent.width - parent.paddingRight - paddingRight
        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            // Only a positive startIndex filters children, skipping items before it and the
            // adapter's last item.
            if (startIndex > 0) {
                val index = parent.getChildAdapterPosition(child)
                if (index < startIndex) continue
                val adapter = parent.adapter ?: error("Required value was null.")
                // 마지막 줄 제외: 분할선 넣지 않기 위함
                if (index == adapter.itemCount - 1) continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider sits just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
