/*
 * A RecyclerView that clips its own drawing to a rounded rectangle with the message corner radius.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R

class RoundedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    private val cornerRadius = resources.getDimension(R.dimen.message_rounded_corner_radius)

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw so it matches the current size, and the clip is set
        // before super.onDraw so item decorations drawn there are clipped too.
        val path = Path()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
