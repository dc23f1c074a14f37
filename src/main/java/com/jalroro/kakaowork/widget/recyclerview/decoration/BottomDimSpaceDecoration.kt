/*
 * Paints a dim band under the items of a list that fits on screen without scrolling, unless the
 * capture mode is STOP.
 */
package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

class BottomDimSpaceDecoration(private val captureMode: CaptureMode) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val imageCount = adapter.itemCount
        if (imageCount <= 0) {
            return
        }

        // Scroll room in either direction means the items overflow the view, so no band is drawn.
        val isScrolling = parent.canScrollVertically(1) || parent.canScrollVertically(-1)
        if (isScrolling || captureMode == CaptureMode.STOP) {
            return
        }

        var totalHeight = 0
        // Positions with no attached view add 0, and the cast throws unless the layout manager is
        // a LinearLayoutManager.
        repeat(imageCount) { position ->
            totalHeight += (parent.layoutManager as LinearLayoutManager).findViewByPosition(position)?.height ?: 0
        }
        val showImageTop = parent.getChildAt(0).bottom
        // The band starts at the first child's bottom and is as tall as the unused height: parent
        // 1000, two 300 px items and first bottom 300 give a band from 300 to 700.
        val bottom = showImageTop + (parent.height - totalHeight)
        val dimBackgroundPaint = Paint().apply {
            color = ContextCompat.getColor(parent.context, R.color.capture_dim_background)
        }
        c.drawRect(
            parent.left.toFloat(),
            showImageTop.toFloat(),
            parent.width.toFloat(),
            bottom.toFloat(),
            dimBackgroundPaint
        )
    }
}
