/*
 * Frame layout that, given a valid "width:height" ratio attribute, sets its measured height from
 * the width it is offered. Without a usable ratio it measures as a plain FrameLayout. init()
 * parses the styled attributes once, from the init block, into aspectRatio and maxWidth, and
 * onMeasure reads them on every pass.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalroro.kakaowork.R
import timber.log.Timber

class BizBoardFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var aspectRatio = 0f
    private var maxWidth = 0
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BizBoardFrameLayout)
            val ratio = typedArray.getString(0)
            if (ratio != null) {
                // Ratio is given as "width:height"
                val values = ratio.split(':')
                if (values.size == 2) {
                    try {
                        val width = values[0].toFloat()
                        val height = values[1].toFloat()
                        // A zero or negative part, such as "0:9", leaves aspectRatio at 0, which
                        // turns the ratio logic off in onMeasure.
                        if (width > 0 && height > 0) {
                            aspectRatio = width / height
                        }
                    } catch (e: NumberFormatException) {
                        Timber.e(e)
                    }
                }
            }
            maxWidth = typedArray.getDimensionPixelOffset(1, 0)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Height follows the width by the aspect ratio, capped by the height spec and maxWidth
        var calculatedHeight = (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt()
        val heightLimit = MeasureSpec.getSize(heightMeasureSpec)
        // A size of 0, as an UNSPECIFIED spec may carry, means no limit rather than a zero height.
        if (heightLimit > 0) {
            calculatedHeight = minOf(calculatedHeight, heightLimit)
        }
        if (maxWidth > 0) {
            calculatedHeight = minOf(calculatedHeight, maxWidth)
        }
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        calculatedHeight, MeasureSpec.EXACTLY
                )
        )
    }

    /**
     * This block comes after the field initializers, so those initializers do not reset the values
     * init() writes.
     */
    init {
        init(context, attrs)
    }
}
