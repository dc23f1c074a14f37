/*
 * Draws a tinted chevron between breadcrumb rows in a horizontal list; the inherited divider logic
 * reserves space after each row as wide as the inset drawable, and onDraw paints the chevron
 * there, centred vertically.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ImageUtils

class BreadcrumbsItemDecoration(
    context: Context,
    sideMargin: Int
) : DividerItemDecoration(context, HORIZONTAL) {
    private val insetDrawable: InsetDrawable
    private val mBounds: Rect = Rect()

    init {
        val drawable =
            ImageUtils.getTintDrawable(context, R.drawable.ic_etc_next_accent, R.color.ic_grey)
        // The inset adds sideMargin on both sides, so the intrinsic width used for spacing and
        // bounds is the icon width plus twice sideMargin.
        insetDrawable = InsetDrawable(drawable, sideMargin, 0, sideMargin, 0)
        setDrawable(insetDrawable)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null)
            return

        c.save()
        // Stops one short of childCount, so the last attached child gets no chevron after it.
        val itemCount = parent.childCount - 1
        var left: Int
        var right: Int
        val top: Int
        val bottom: Int
        val dispTop = parent.height / 2
        // A 40 px tall list and a 24 px icon give top 8 and bottom 32.
        top = dispTop - insetDrawable.intrinsicHeight / 2
        bottom = dispTop + insetDrawable.intrinsicHeight / 2

        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i)

            checkNotNull(parent.layoutManager).getDecoratedBoundsWithMargins(child, mBounds)
            // Decorated bounds include the reserved offset, so the chevron fills the right end of
            // each slot; translationX keeps it with a moving child.
            right = mBounds.right + Math.round(child.translationX)
            left = right - insetDrawable.intrinsicWidth

            insetDrawable.setBounds(left, top, right, bottom)
            insetDrawable.draw(c)
        }
        c.restore()
    }
}
