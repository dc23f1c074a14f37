/*
 * Sizes the layout to its widest child: after the normal constraint measurement, the measured
 * width becomes the largest child width and the height is kept.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

class SendMessageLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
  @SuppressLint("DrawAllocation")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // With no children this stays 0, so the layout gets zero width.
    var maxWidth = 0
    children.forEach { view ->
      if (view.measuredWidth > maxWidth) {
        maxWidth = view.measuredWidth
      }
    }
    setMeasuredDimension(maxWidth, measuredHeight)
  }
}
