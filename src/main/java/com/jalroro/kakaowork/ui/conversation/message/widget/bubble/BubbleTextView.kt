/*
 * Text view whose measured width hugs its widest laid-out line, and which, when any padding side
 * is not marked as filled, draws through an offscreen bitmap. onSizeChanged allocates that bitmap
 * with a padding Rect holding zero for filled sides and the compound padding for the others;
 * BitmapCanvas shifts each clipRect call by that Rect; onDraw renders into it and copies the
 * bitmap onto the real canvas. Without a bitmap the text is drawn directly.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

// Draws the text into an offscreen bitmap so that the padding sides that are not filled are not clipped.
class BubbleTextView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val fillLeft: Boolean = true,
    private val fillTop: Boolean = true,
    private val fillRight: Boolean = false,
    private val fillBottom: Boolean = true,
) : AppCompatTextView(context, attrs, defStyle) {
  /**
   * Stays null when all four sides are filled or allocation failed; onDraw then draws straight to
   * the given canvas.
   */
  private var offscreen: BitmapCanvas? = null

  constructor(context: Context, attrs: AttributeSet?) :
      this(
          context,
          attrs,
          0
      )

  init {
    breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
  }

  override fun onDraw(canvas: Canvas) {
    offscreen?.let {
      // Wipes the previous frame, since the same bitmap is reused for every draw until the size
      // changes.
      it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
      super.onDraw(it)
      canvas.drawBitmap(it.bitmap, 0f, 0f, null)
    } ?: super.onDraw(canvas)
  }

  @SuppressLint("DrawAllocation")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    layout?.let {
      val lineCount = it.lineCount
      var width = 0f

      if (lineCount > 0) {
        for (lineIndex in 0 until lineCount) {
          if (it.getLineWidth(lineIndex) > width) {
            width = it.getLineWidth(lineIndex)
          }
        }
      }

      // Width is the widest line plus left and right compound padding, rounded up: lines of 40.2
      // and 55.5 with padding 8 and 8 give ceil(71.5) = 72.
      setMeasuredDimension(
          ceil((width + compoundPaddingLeft + compoundPaddingRight)).toInt(), measuredHeight
      )
    }
  }

  override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
    if (!(fillLeft && fillRight && fillTop && fillBottom)) {
      if (width != oldw || height != oldh) {
        if (width > 0 && height > 0) {
          // Frees the bitmap of the previous size before allocating one for the new size.
          offscreen?.bitmap?.recycle()

          try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)?.let {
              val padding = Rect(
                  if (fillLeft) 0 else compoundPaddingLeft,
                  if (fillTop) 0 else compoundPaddingTop,
                  if (fillRight) 0 else compoundPaddingRight,
                  if (fillBottom) 0 else compoundPaddingBottom
              )

              offscreen = BitmapCanvas(it, padding)
            }
          } catch (t: Throwable) {
            // Allocation can throw, for example OutOfMemoryError; setting null falls back to
            // direct drawing.
            offscreen?.bitmap?.recycle()
            offscreen = null
          }
        }
      }
    }

    super.onSizeChanged(width, height, oldw, oldh)
  }

  class BitmapCanvas(val bitmap: Bitmap, val padding: Rect) : Canvas(bitmap) {
    /**
     * Adds each padding field to the matching edge before clipping.
     */
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean {
      return super.clipRect(
          left + padding.left,
          top + padding.top,
          right + padding.right,
          bottom + padding.bottom
      )
    }
  }
}
